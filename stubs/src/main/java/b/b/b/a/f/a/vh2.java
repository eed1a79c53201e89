// Stand-in for the ads SDK's settings manager: one instance, set up once by GameHome's ads block.
package b.b.b.a.f.a;

import android.content.Context;

import b.b.b.a.a.t.c_2;

public class vh2 {
	private static vh2 instance;

	public final Object b_4 = new Object();
	public sg2 c;
	public boolean d;
	public ai2 g;

	public static synchronized vh2 c() {
		if (instance == null) instance = new vh2();
		return instance;
	}

	public void b(Context context) {
		if (c == null) c = new sg2();
	}

	/** The SDK's version. */
	public String a() {
		return "1.0";
	}

	public class a_2 {
		public a_2(c_2 listener, Object unused) {
		}
	}
}
