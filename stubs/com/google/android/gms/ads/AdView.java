/*
 * A load fails at once, inside the call, whereas the real SDK reports its result asynchronously.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. No ad network is here: a load never fills and says so
 * through the listener.
 */
public class AdView extends View {
	/** The error code a load reports: no ad network to ask. */
	static final int ERROR_NO_NETWORK = 2;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** Loads an ad: reports the failure to the listener. */
	public void a(AdRequest request) {
		if (adListener != null) {
			adListener.a(ERROR_NO_NETWORK);
		}
	}

	/** Resumes the banner. */
	public void a() {
	}

	/** Pauses the banner. */
	public void b() {
	}

	/** Destroys the banner. */
	public void c() {
	}
}
