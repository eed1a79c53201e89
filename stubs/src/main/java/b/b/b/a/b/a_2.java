// Stand-in for the ads SDK's logger: writes to the Android log.
package b.b.b.a.b;

import android.util.Log;

public class a_2 {
	public static void u3(String message) {
		Log.w("Ads", message);
	}

	public static void d3(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
