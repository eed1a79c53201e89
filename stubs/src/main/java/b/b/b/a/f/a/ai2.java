// Stand-in for the ads SDK's initialization status.
package b.b.b.a.f.a;

public class ai2 {
	public ai2(vh2 manager) {
	}
}
