/*
 * The ad unit id is ignored, and a load fails synchronously, unlike in the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad. No ad network is here: a load never fills and says
 * so through the listener, so the ad is never loaded and never shows.
 */
public class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad: reports the failure to the listener. */
	public void a(AdRequest request) {
		if (adListener != null) {
			adListener.a(AdView.ERROR_NO_NETWORK);
		}
	}

	public void a(AdListener listener) {
		adListener = listener;
	}

	/** Whether an ad has loaded. */
	public boolean a() {
		return false;
	}

	/** Shows the loaded ad. */
	public void b() {
	}
}
