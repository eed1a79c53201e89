// Stand-in for the ads SDK's initialization callback.
package b.b.b.a.f.a;

import android.content.Context;

public class yh2 {
	public yh2(vh2 manager, Context context) {
	}
}
