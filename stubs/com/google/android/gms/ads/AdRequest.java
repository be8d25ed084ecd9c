/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
 * A request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
