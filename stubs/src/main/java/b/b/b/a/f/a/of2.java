// Stand-in for the ads SDK's registry: g reads the flags.
package b.b.b.a.f.a;

public class of2 {
	public static final of2 a = new of2();

	public final v g = new v();
}
