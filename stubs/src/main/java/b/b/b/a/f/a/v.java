// Stand-in for the ads SDK's flags: r2 tells whether initialization is available; a reads a flag.
package b.b.b.a.f.a;

import android.content.Context;

public class v {
	public static final i<Boolean> r2 = new i<>(true);

	public static void a(Context context) {
	}

	public <T> T a(i<T> flag) {
		return flag.a;
	}
}
