/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
 * The two callbacks the app overrides, and the call that reports a load to them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	/** Calls the callback for the outcome of a load; shared by AdView and InterstitialAd. */
	void report(boolean loaded) {
		if (loaded) {
			onAdLoaded();
		} else {
			onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		}
	}
}
