/*
 * Shared helpers for the app's screens: fallback colours and font size, intent extra keys, a
 * connectivity check, ad loading into layouts, a filled row background and an email chooser. The
 * ad and shape helpers read the SharedPreferences file named after the package, with keys built as
 * the package name plus a suffix such as ".smartBanner" or ".shape". Whatever writes those keys
 * therefore sets the ad unit IDs and row colour. Every method is static and keeps no state, so it
 * can be called from any Activity in any order.
 */
package com.landerel.commoncode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Constants {
	/**
	 * Opaque ARGB colours used as defaults when the ".shape", ".fontcolor" or ".background"
	 * preference is missing; for example 0xff000000 has alpha ff and all colour channels 00, which
	 * is opaque black.
	 */
	public static final int SHAPE = 0xff99ffcc;
	public static final int FONTCOLOR = 0xff000000;
	public static final int BACKGROUNDCOLOR = 0xffFFFFFF;
	/**
	 * Fallback for the ".fontsize" preference, passed to TextView.setTextSize, which reads the
	 * value in scaled pixels.
	 */
	public static final int FONTSIZE = 16;
	public static final int ANIMATION = R.anim.left;
	public static final boolean USEADS = true;	
	/**
	 * BaseActivity sends the same key strings as literals rather than through these constants, so
	 * renaming a value here would break that match.
	 */
	public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final String EXTRA_APPNAME = "EXTRA_APPNAME";
	public static final String EXTRA_SHAREDPREFERENCENAME = "EXTRA_SHAREDPREFERENCENAME";
	public static final String EXTRA_AD_UNITID = "EXTRA_AD_UNITID";
	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; with no active network, the null check short-circuits and the result is false.
	 */
	public static boolean checkInternetConnection(Activity _activity) {
	     ConnectivityManager conMgr = (ConnectivityManager)
	     _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	     return  conMgr.getActiveNetworkInfo() != null &&
	    		 conMgr.getActiveNetworkInfo().isAvailable() &&
	    		 conMgr.getActiveNetworkInfo().isConnected();
	}
	
	/**
	 * Both banners share one unit ID, and the interstitial uses another; each ID defaults to an
	 * empty string when its preference is missing. A null layout is skipped, so callers can
	 * request just a top banner, just a bottom one, or neither.
	 */
	public static void showAd(final Activity _activity, final RelativeLayout topLayout, final RelativeLayout bottomLayout, boolean showFullScreenAds) {
		SharedPreferences prefs = _activity.getApplicationContext().getSharedPreferences(_activity.getPackageName(), Context.MODE_PRIVATE);
		String AD_UNIT_ID = prefs.getString(_activity.getApplicationContext().getPackageName()+".smartBanner", "");
		String FULLSCREEN_AD_UNIT_ID = prefs.getString(_activity.getApplicationContext().getPackageName()+".fullScreen", "");

		if(topLayout != null){
    		// The layout stays hidden until onAdLoaded makes it visible, so a failed or slow load
    		// leaves no empty strip on screen.
    		topLayout.setVisibility(View.GONE);
        	AdView adView = new AdView(_activity);
        	adView.setAdSize(AdSize.SMART_BANNER);
        	adView.setAdUnitId(AD_UNIT_ID);
        	topLayout.addView(adView);
        	adView.setAdListener(new AdListener() {
        		@Override
        		public void onAdLoaded() {
        			topLayout.setVisibility(View.VISIBLE);
        		}
        		@Override
        		public void onAdFailedToLoad(int errorCode) {
        			
        		}
        	});
        	AdRequest adRequest = new AdRequest.Builder().build();
        	adView.loadAd(adRequest);
    	}
		
		if(bottomLayout != null){
    		bottomLayout.setVisibility(View.GONE);
        	AdView adView = new AdView(_activity);
        	adView.setAdSize(AdSize.SMART_BANNER);
        	adView.setAdUnitId(AD_UNIT_ID);
        	bottomLayout.addView(adView);
        	adView.setAdListener(new AdListener() {
        		@Override
        		public void onAdLoaded() {
        			bottomLayout.setVisibility(View.VISIBLE);
        		}
        		@Override
        		public void onAdFailedToLoad(int errorCode) {
        		}
        	});
        	AdRequest adRequest = new AdRequest.Builder().build();
        	adView.loadAd(adRequest);
    	}
    	
    	if(showFullScreenAds){
	    	final InterstitialAd interstitial = new InterstitialAd(_activity);
	        interstitial.setAdUnitId(FULLSCREEN_AD_UNIT_ID);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequest);
	        interstitial.setAdListener(new AdListener() {
	        	@Override
	        	public void onAdLoaded() {
	        		// The interstitial is shown as soon as it finishes loading, interrupting
	        		// whatever screen is current; isLoaded is checked once more before show.
	        		if (interstitial.isLoaded()) {
	        			interstitial.show();
	        	    }
	        	}
	        	@Override
	        	public void onAdFailedToLoad(int errorCode) {
	        	}
			});
    	}
	}
	
	/**
	 * Builds a new drawable on each call because a drawable cannot be shared between several
	 * views; FavouritesActivity calls it once per row. It fills and strokes the rectangle, with a
	 * 2-pixel stroke and a CornerPathEffect of radius 10 rounding the corners.
	 */
	public static ShapeDrawable createShape(Activity _activity, SharedPreferences prefs){
	    ShapeDrawable footerBackground = new ShapeDrawable (new RectShape());
	    footerBackground.getPaint().setColor(prefs.getInt(_activity.getApplicationContext().getPackageName()+".shape", SHAPE));
	    footerBackground.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
	    footerBackground.getPaint().setStrokeWidth(2);
	    footerBackground.getPaint().setPathEffect(new CornerPathEffect( 10 ));
		return footerBackground;
	}
	
	public static void sendEmail(Activity _activity, String subject, String body){
		String[] TO = {"contact@app.example"};
		// Builds an ACTION_SEND intent with a fixed recipient array, plain-text type, subject and
		// body, then wraps it in a chooser so the user picks the mail app.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);

		try {
		    _activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(_activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
