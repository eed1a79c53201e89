// Stand-in for the analytics SDK: one instance whose logger d6 writes each event to the log.
package com.google.firebase.analytics;

import android.content.Context;

import b.b.b.a.g.b.d6;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	public final d6.Host b_4 = new d6.Host();
	public final d6 c = b_4.t();
	public final boolean d = false;

	/**
	 * Ignores the context; the real SDK reads it.
	 */
	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}
}
