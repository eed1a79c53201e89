// Stand-in for the ads SDK's ad request and its builder.
package b.b.b.a.a;

public class d {
	public static class a_2 {
	}

	public d(a_2 builder, Object unused) {
	}
}
