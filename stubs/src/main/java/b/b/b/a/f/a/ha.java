// Stand-in for an ads SDK helper that the set-up block creates once and hands the context.
package b.b.b.a.f.a;

import android.content.Context;

public class ha {
	public static ha a;

	public void b(Context context, String unused) {
	}
}
