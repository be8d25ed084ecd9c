/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
 * loadAd with an empty unit id fails; any other shows a plain "Ad" placeholder. The listener
 * is called later on the main looper, as the real SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private String adUnitId = "";
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		final boolean loaded = adUnitId != null && adUnitId.length() > 0;
		if (loaded) {
			TextView placeholder = new TextView(getContext());
			placeholder.setText("Ad");
			placeholder.setGravity(Gravity.CENTER);
			placeholder.setTextColor(Color.WHITE);
			placeholder.setBackgroundColor(Color.DKGRAY);
			placeholder.setPadding(0, 16, 0, 16);
			removeAllViews();
			addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.report(loaded);
				}
			}
		});
	}
}
