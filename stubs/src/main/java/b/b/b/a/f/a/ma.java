// Stand-in for the ads SDK's adapter creator.
package b.b.b.a.f.a;

public class ma {
}
