// Stand-in for an ads SDK flag: a value with its default.
package b.b.b.a.f.a;

public class i<T> {
	public final T a;

	public i(T a) {
		this.a = a;
	}
}
