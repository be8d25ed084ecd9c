/*
 * Base activity for the message screens. On creation it reads the first row of the AppInfo table
 * into fields: name, share text, about HTML, store link and the voice flag. The options menu then
 * routes each item to settings, favourites, sharing, about, feedback, more apps or rating, using
 * those fields. addToFavourites saves a message Base64-encoded into MyFavourites, where
 * FavouritesActivity decodes it. Subclasses must call super.onCreate, or the fields stay null when
 * the menu is used.
 */
package com.landerel.commonsmscode;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.landerel.commoncode.AboutActivity;
import com.landerel.commoncode.CommonCode;
import com.landerel.commoncode.Constants;
import com.landerel.commoncode.FeedbackActivity;
import com.landerel.commoncode.SettingsActivity;

public class BaseActivity extends Activity {	
	private String appName;
	private String shareMessage;
	private String about;
	private String playStoreUrl;
	private String hideVoiceData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MySQLiteHelper dbHelper = new MySQLiteHelper(this);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor detailsCursor = database.query("AppInfo", null, null, null, null, null, null, null);
		// Only the first row is read, so AppInfo must hold at least one row; with an empty table
		// moveToFirst returns false and the following getString calls fail.
		detailsCursor.moveToFirst();
		appName = detailsCursor.getString(detailsCursor.getColumnIndex("AppName"));
		shareMessage = detailsCursor.getString(detailsCursor.getColumnIndex("ShareMessage"));
		about = detailsCursor.getString(detailsCursor.getColumnIndex("About"));
		playStoreUrl = detailsCursor.getString(detailsCursor.getColumnIndex("PlayStoreUrl"));
		hideVoiceData = detailsCursor.getString(detailsCursor.getColumnIndex("HideVoiceData"));
		
		detailsCursor.close();
		dbHelper.close();
	}
	
	public void addToFavourites(String category, String message){
		MySQLiteHelper dbHelper = new MySQLiteHelper(this);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("category", category);
		// Stored as Base64 of the platform default bytes, UTF-8 on Android, so
		// FavouritesActivity's UTF-8 decode gives back the same text, HTML markup included.
		initialValues.put("value", Base64.encodeToString(message.getBytes(), Base64.DEFAULT));
		
		// insert returns -1 when the row cannot be written, for example on a constraint failure,
		// and the toast reports that.
		if(database.insert("MyFavourites", null, initialValues) != -1){
			Toast.makeText(getApplicationContext(), "Added to favourites", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getApplicationContext(), "Unable to add to favourites", Toast.LENGTH_SHORT).show();
		}
		dbHelper.close();
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
	
	/**
	 * Returns true for every id, including unknown ones, so the selection is always treated as
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
		switch (item.getItemId()) {
		case R.id.action_settings:
			intent = new Intent(BaseActivity.this, SettingsActivity.class);
			// Passes the voice flag to the settings screen under EXTRA_CONTENT; HideAnimation
			// false leaves that screen's animation on.
			intent.putExtra(Constants.EXTRA_CONTENT, hideVoiceData);
			intent.putExtra("HideAnimation", false);
			startActivity(intent);
			break;
			
		case R.id.action_fav:
			intent = new Intent(BaseActivity.this, FavouritesActivity.class);
			startActivity(intent);
			break;
			
		case R.id.action_share:
			CommonCode.shareIntent(BaseActivity.this, appName+" App", shareMessage);
			break;
			
		case R.id.action_about:
			intent = new Intent(BaseActivity.this, AboutActivity.class);
			// The about text is HTML converted to plain text, so its tags are stripped before the
			// about screen gets it.
			intent.putExtra(Constants.EXTRA_CONTENT, Html.fromHtml(about).toString());
			startActivity(intent);
			break;
			
		case R.id.action_feedback:
			Intent feedBack = new Intent(this, FeedbackActivity.class);
			// The same FeedbackActivity serves two modes, chosen by EXTRA_TYPE: "feedback" here
			// and "message" in the next case.
			feedBack.putExtra("EXTRA_TYPE", "feedback");
			feedBack.putExtra("EXTRA_APPNAME", appName);
			startActivity(feedBack);
			break;
			
		case R.id.action_msg:
			Intent message = new Intent(this, FeedbackActivity.class);
			message.putExtra("EXTRA_TYPE", "message");
			message.putExtra("EXTRA_APPNAME", appName);
			startActivity(message);
			break;
			
		case R.id.action_moreapps:
			CommonCode.launchBrowser(BaseActivity.this, "https://play.google.com/store/apps/developer?id=Sample+Developer");
			break;
			
		case R.id.action_rate:
			CommonCode.launchBrowser(BaseActivity.this, playStoreUrl);
			break;
			
		default:
			break;
		}
		
		return true;
	}
}
