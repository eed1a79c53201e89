// Stand-in for the ads SDK's main-thread handler.
package b.b.b.a.f.a;

import android.os.Handler;
import android.os.Looper;

public class bm {
	public static final Handler a = new Handler(Looper.getMainLooper());
}
