/*
 * Builder yields an empty request, which the ad classes here never read.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad SDK's request; no ad network is here, so it carries nothing. */
public class AdRequest {

	public static class Builder {
		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
