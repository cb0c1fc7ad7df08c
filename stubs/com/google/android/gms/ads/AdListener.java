package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener; no ad network is here. Each callback does nothing unless
 * overridden.
 */
public class AdListener {

	/** An ad has loaded. */
	public void a() {
	}

	/** Loading an ad failed with the given error code. */
	public void a(int errorCode) {
	}

	/** The ad was closed. */
	public void c() {
	}
}
