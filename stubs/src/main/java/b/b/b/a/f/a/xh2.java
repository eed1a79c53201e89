// Stand-in for the ads SDK's task that tells the listener initialization is done; the listener has nothing to call.
package b.b.b.a.f.a;

import b.b.b.a.a.t.c_2;

public class xh2 implements Runnable {
	public xh2(vh2 manager, c_2 listener) {
	}

	public void run() {
	}
}
