/*
 * Intents shared by the message screens: a chooser to share text, and a link opened in the
 * browser or store app.
 */
package com.landerel.commoncode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommonCode {

	public static void shareIntent(Activity _activity, String subject, String text){
		// A plain-text ACTION_SEND wrapped in a chooser so the user picks the app to share with.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);

		try {
		    _activity.startActivity(Intent.createChooser(shareIntent, "Share via..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(_activity, "There is no app to share with.", Toast.LENGTH_SHORT).show();
		}
	}

	public static void launchBrowser(Activity _activity, String url){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		try {
		    _activity.startActivity(browserIntent);
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(_activity, "There is no browser installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
