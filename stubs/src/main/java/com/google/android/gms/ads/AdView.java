// Stand-in for the ads SDK's banner view: an empty view that keeps the last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.d;

public class AdView extends View {
	public d request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores it; the real view loads an ad.
	 */
	public void a(d request) {
		this.request = request;
	}
}
