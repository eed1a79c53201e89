// Stand-in for the analytics SDK's event logger: writes each event's name and parameters to the log.
package b.b.b.a.g.b;

import android.os.Bundle;
import android.util.Log;

public class d6 {
	/** What the logger belongs to: it hands out the logger and the clock. */
	public static class Host {
		public final Clock o = new Clock();
		public final d6 logger = new d6(this);

		public d6 t() {
			return logger;
		}
	}

	public static class Clock {
		public long a() {
			return System.currentTimeMillis();
		}
	}

	public final Host a_5;

	public d6(Host a_5) {
		this.a_5 = a_5;
	}

	public void C(String origin, String name, Bundle params, boolean a, boolean b, long time) {
		Log.i("FA", origin + " " + name + " " + params + " at " + time);
	}

	public void e(String origin, String name, Bundle params, boolean a, boolean b, Long time) {
		C(origin, name, params, a, b, time == null ? a_5.o.a() : time);
	}
}
