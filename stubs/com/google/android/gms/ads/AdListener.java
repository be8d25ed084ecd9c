/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
 * The two callbacks the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
