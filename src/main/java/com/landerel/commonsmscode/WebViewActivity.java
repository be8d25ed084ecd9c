/*
 * Shows one stored message at a time in a custom web view and lets the user page through all rows
 * of a table by buttons or horizontal flings. onCreate reads the table name, the starting position
 * and the initial text from the intent, reads the app name and directory flag from AppInfo, then
 * opens a cursor over the message table. The previous and next paths move the shared position and
 * cursor, then play a saved animation and call loadData, which decodes the row and restyles it
 * with the saved font preferences. onResume redraws the current text with the saved colors, and
 * the menu offers favourite, share and copy actions on the current text.
 */
package com.landerel.commonsmscode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerel.commoncode.CommonCode;
import com.landerel.commoncode.Constants;

import java.io.UnsupportedEncodingException;

public class WebViewActivity extends BaseActivity{
	/**
	 * Shared by both paging paths and loadData; it always points at the row for the current
	 * position before loadData reads it.
	 */
	private Cursor cursor;
	private MySQLiteHelper dbHelper;
	private String appName,titleValue;
	/**
	 * Zero-based row index; the screen shows it plus one as the message ID.
	 */
	private int position, isDirectoryApp;
	private TextView titleTV;
	private Button next;
	/**
	 * Holds the intent extra until the first page change, then the decoded text of the current
	 * row, so the menu actions and onResume always use what was last shown.
	 */
	private String tableName, message;
	private Button previous;
	private CustomWebView mWebView;
	private SharedPreferences prefs;
	/**
	 * Counts loadData calls; it resets after the fifteenth.
	 */
	private int loadCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		Intent intent = getIntent();
		message = intent.getStringExtra("EXTRA_CONTENT");
		tableName=intent.getStringExtra("EXTRA_TITLE");
		position=intent.getIntExtra("EXTRA_POSITION", 0);

		prefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
		// Must run before the title is set below, because both appName and isDirectoryApp come
		// from here.
		getAppDetails();
		// The cursor is still null here, so it always starts at row 0 even when the intent gives
		// another position; the paging methods move it to the right row before reading.
		if(cursor==null)
			cursor = getCursor(0);
		
		mWebView = (CustomWebView) findViewById(R.id.webView);
		// Routes touches on the web view through the fling listener below, so swipes page like the
		// buttons.
		mWebView.setGestureDetector(new GestureDetector(new CustomGestureListener()));
		mWebView.getSettings().setJavaScriptEnabled(true);  
		mWebView.getSettings().setBuiltInZoomControls(true);

		// A nonzero IsDirectoryApp value titles the screen from the intent extra; zero uses the
		// AppInfo name.
		if(isDirectoryApp!=0){
			titleValue=intent.getStringExtra("EXTRA_TITLEVALUE");
			setTitle(titleValue);
		}
		else
			setTitle(appName);
		titleTV = (TextView) findViewById(R.id.title);

		titleTV.setText(Html.fromHtml("<u>Message ID : "+(position+1)+"</u>"));

		Constants.showAd(this, (RelativeLayout) findViewById(R.id.ad),null,false);


		previous = (Button) findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				previousClicked();
			}
		});
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				nextClicked();
			}
		});
	}

	/**
	 * Plays the saved animation and loads the new row only when it ends, so the old text stays
	 * visible while it animates away.
	 */
	private void animate(){
		int animation = prefs.getInt(getApplicationContext().getPackageName()+".animation", R.anim.left);
		Animation rightSwipe = AnimationUtils.loadAnimation(this, animation);
		rightSwipe.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				loadData();
			}
		});
		mWebView.startAnimation(rightSwipe);
	}

	/**
	 * Reads every row and column of the table named by the title extra; that extra must name a
	 * real table.
	 */
	private Cursor getCursor(int position){
		dbHelper = new MySQLiteHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor =  db.query(tableName,
				null, null,
				null, null,
				null, null,null);
		cursor.moveToPosition(position);
		return cursor;
	}

	private void previousClicked() {
		position--;
		if(cursor==null)
			cursor = getCursor(0);

		// Wraps at the start: with 10 rows, going back from position 0 gives -1, which becomes 9
		// and shows ID 10.
		if(position<0)
			position = cursor.getCount()-1;
		
		cursor.moveToPosition(position);
		int animation = prefs.getInt(getApplicationContext().getPackageName()+".animation", R.anim.left);
		// For the listed outgoing animations the text changes after the animation ends; for any
		// other animation it changes at once while the animation starts.
		if(! (animation==R.anim.right || animation==R.anim.fade_out || animation==R.anim.push_down_out || animation==R.anim.push_up_out || animation==R.anim.slide_out_down || animation==R.anim.slide_out_right))  {
			Animation rightSwipe = AnimationUtils.loadAnimation(this, animation);
			mWebView.startAnimation(rightSwipe);
			loadData();
		}
		else
			animate();
	}

	/**
	 * The value column holds Base64 text that decodes to UTF-8 HTML, which is wrapped in a span
	 * carrying the saved size and color.
	 */
	private void loadData() {
		try {
			loadCount++;
			byte[] data = Base64.decode(cursor.getString(cursor.getColumnIndex("value")), Base64.DEFAULT);
			int color =prefs.getInt(getApplicationContext().getPackageName()+".fontcolor", Color.BLACK);
			// Masking drops the alpha byte so the CSS color has six digits, e.g. Color.BLACK gives
			// #000000 and 0xFF3366CC gives #3366CC.
			String hexColor = String.format("#%06X", (0xFFFFFF & color));

			int fontSize =prefs.getInt(getApplicationContext().getPackageName()+".fontsize", Constants.FONTSIZE);

			message= new String(data, "UTF-8");
			String html = "<span style=\"font-size:"+fontSize+"px; color:"+ hexColor+";\">"+ message +"</span>";

			mWebView.loadDataWithBaseURL("notreal/", html, "text/html", "utf-8", null);

			titleTV.setText(Html.fromHtml("<u>Message ID : "+(position+1)+"</u>"));
			// Every fifteenth call, counted across all page changes, calls Constants.showAd with
			// its last argument true, then the count starts over.
			if(loadCount==15){
				Constants.showAd(this, null,null,true);
				loadCount=0;
			}


		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void nextClicked() {
		position++;
		if(cursor==null)
			cursor = getCursor(0);

		// Wraps at the end: with 10 rows, moving past position 9 gives 10, which becomes 0.
		if(position>=cursor.getCount())
			position=0;

		cursor.moveToPosition(position);
		int animation = prefs.getInt(getApplicationContext().getPackageName()+".animation", R.anim.left);
		if(!(animation==R.anim.right || animation==R.anim.fade_out || animation==R.anim.push_down_out || animation==R.anim.push_up_out || animation==R.anim.slide_out_down || animation==R.anim.slide_out_right )) {
			Animation rightSwipe = AnimationUtils.loadAnimation(this, animation);

			mWebView.startAnimation(rightSwipe);
			loadData();
		}
		else
			animate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_more:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Select action to perform")
			.setItems(R.array.options1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The dialog passes the index of the chosen item, so the order of the options1
					// array must match the cases in actions.
					actions(which, message);
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Index 0 saves a favourite, 1 shares and 2 copies, all on the text given; other indexes do
	 * nothing.
	 */
	private void actions(int which, String message) {
		switch (which) {
		case 0:
			addToFavourites(appName,message);
			break;
		case 1:
			// The shared text is the message with a store search line for this package appended,
			// turned into plain text by Html.fromHtml.
			CommonCode.shareIntent(this, appName+" App", Html.fromHtml(message+"<br>-via: http://market.android.com/search?q=pname:"+getPackageName()).toString());
			break;
		case 2:
			// Before Honeycomb only the older text clipboard exists; later versions use a ClipData
			// with the app name as its label.
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) 
						getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(Html.fromHtml(message).toString());
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
						getSystemService(CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.
						newPlainText(appName+" App", Html.fromHtml(message).toString());
				clipboard.setPrimaryClip(clip);
			}
			Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
	/**
	 * Takes only the first AppInfo row, so that table must hold at least one row.
	 */
	private void getAppDetails() {
		MySQLiteHelper dbHelper = new MySQLiteHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor =  db.query("AppInfo",
				null, null,
				null, null,
				null, null,null);
		cursor.moveToFirst();
		appName= cursor.getString(cursor.getColumnIndex("AppName"));
		isDirectoryApp = cursor.getInt(cursor.getColumnIndex("IsDirectoryApp"));
		cursor.close();
		dbHelper.close();
	}
	
	/**
	 * Applies the saved size and colors to the buttons, title and background, then redraws the
	 * current text with them.
	 */
	private void changeBackgroundFontColor(){
		LinearLayout mainLayout=(LinearLayout) findViewById(R.id.mainLayout);
		int fontSize =prefs.getInt(getApplicationContext().getPackageName()+".fontsize", Constants.FONTSIZE);
		int color =prefs.getInt(getApplicationContext().getPackageName()+".fontcolor", Color.BLACK);
		int bgColor =prefs.getInt(getApplicationContext().getPackageName()+".background", Color.WHITE);
		mainLayout.setBackgroundColor(bgColor);

		previous.setTextColor(color);
		previous.setTextSize(fontSize);
		next.setTextColor(color);
		next.setTextSize(fontSize);
		titleTV.setTextColor(color);
		titleTV.setBackgroundColor(bgColor);
		titleTV.setTextSize(fontSize);

		String hexColor = String.format("#%06X", (0xFFFFFF & color));
		String html = "<span style=\"font-size:"+fontSize+"px; color:"+ hexColor+";\">"+ message +"</span>";
		mWebView.loadDataWithBaseURL("notreal/", html, "text/html", "utf-8", null);
		mWebView.setBackgroundColor(bgColor);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so preference changes made elsewhere show here; the
		// views are already found because onCreate runs first.
		changeBackgroundFontColor();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	// Horizontal flings page through messages; vertical flings are consumed without action
	private class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Needs a single-pointer gesture that travels more than 100 pixels at above 800 pixels per
		 * second; any exception inside is ignored and the fling is not consumed.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
			if (e1 == null || e2 == null)
				return false;
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
				return false;
			else {
				try { 
					// A right-to-left swipe goes forward, e.g. from x 500 to 300 at -1200 px/s
					// calls nextClicked, while a left-to-right swipe goes back.
					if (e1.getX() - e2.getX() > 100 && Math.abs(vX) > 800) {
						nextClicked();
						return true;
					}else if (e2.getX() - e1.getX() > 100 && Math.abs(vX) > 800) {
						previousClicked();
						return true;
					} else  if (e1.getY() - e2.getY() > 100 && Math.abs(vY) > 800
							&& mWebView.getScrollY() >= 	mWebView.getScale() * 	(mWebView.getContentHeight() - mWebView.getHeight())) {
						// An upward fling is consumed only once the view is scrolled to the bottom
						// of its scaled content; a downward fling is always consumed.
						return true;
					}else  if (e2.getY() - e1.getY() > 100 && Math.abs(vY) > 800) {
						return true;
					}
				} catch (Exception e) {
				}
			}
			// Short or slow flings fall through here so the web view can still scroll normally.
			return false;
		}
	}

}
