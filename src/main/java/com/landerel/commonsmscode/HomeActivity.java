/*
 * Shows the messages of one table as a scrollable list and lets the user open, share, copy or jump
 * to a random one. onCreate reads the settings row from AppInfo, opens a cursor over the table
 * named by the EXTRA_TABLENAME extra and hands it to CustomAdapter, which decodes each row's
 * Base64 VALUE column into HTML text as rows are drawn. Tapping a row opens an options dialog, and
 * the index the user picks is dispatched by actions. The cursor and its helper stay open until
 * onDestroy, and row styling is re-read from shared preferences on every resume.
 */
package com.landerel.commonsmscode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerel.commoncode.CommonCode;
import com.landerel.commoncode.Constants;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class HomeActivity extends BaseActivity {
	ListView listView;
	private String tableName;
	private String tableValue;
	/**
	 * Read from the AppInfo row; 0 titles the screen and shuffle button with the app name, any
	 * other value with the EXTRA_TABLEVALUE extra.
	 */
	private int isDirectoryApp;
	/**
	 * Shared by the adapter, the row dialog and shuffle; each moves it to the row it needs before
	 * reading, so its current position means nothing between calls.
	 */
	private Cursor cursor;
	private MySQLiteHelper helper;
	private String appName;
	private Button shuffle;
	private CustomAdapter adapter;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		// Must be set before getAppDetails, which writes the ad settings into it.
		prefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName(),
				Context.MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listView1);
		Intent intent = getIntent();
		tableName = intent.getStringExtra("EXTRA_TABLENAME");
		getAppDetails();
		if(isDirectoryApp == 0)
		{
		setTitle(appName);
		}
		else
		{
			// Only read when isDirectoryApp is non-zero; otherwise tableValue stays null and
			// actions leaves it out of the intent.
			tableValue = intent.getStringExtra("EXTRA_TABLEVALUE");
			setTitle(tableValue);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HomeActivity.this);
				builder.setTitle("Select action to perform").setItems(
						R.array.options, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Re-positions the shared cursor because getView may have moved it
								// while the list scrolled; position is the tapped row, captured as
								// final for this inner listener. The stored text is Base64 of
								// UTF-8 bytes, so for example YQ== decodes to the byte 0x61 and
								// then to "a".
								cursor.moveToPosition(position);
								byte[] data = Base64.decode(
										cursor.getString(cursor
												.getColumnIndex(MySQLiteHelper.VALUE)),
										Base64.DEFAULT);
								try {
									actions(which, new String(data, "UTF-8"),position);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();

			}
		});
		// Must run before the adapter is built, since getCount reads the cursor directly.
		getCursor(0);
		adapter = new CustomAdapter(getApplicationContext()); 
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		Constants.showAd(HomeActivity.this, (RelativeLayout) findViewById(R.id.ad), null, false);
		
		shuffle = (Button) findViewById(R.id.shuffle);
		if(isDirectoryApp == 0)
		{
			shuffle.setText("Shuffle " + appName);
		}
		else {
			shuffle.setText("Shuffle " + tableValue);
		}
		shuffle.setOnClickListener(new View.OnClickListener() 
	    {

	        public void onClick(View v) 
	        {
	        	int pos = 0;
    			if(cursor!=null)
    			{
    			Random r = new Random();
    			// Picks an index from 0 to count minus 1, e.g. 0 to 41 for 42 rows; pos stays 0
    			// when there is no cursor.
    			pos = r.nextInt(cursor.getCount());
    			}
				if (adapter != null) 
				{

					// Redraws the rows, then scrolls so the chosen row is at the top.
					adapter.notifyDataSetChanged();
					 listView.setSelection(pos);
				}
	        }
	    });
	}

	/**
	 * Reads the first AppInfo row for the title and mode, and copies its SmartBanner and
	 * FullScreen strings into preferences under package-prefixed keys. It opens and closes its own
	 * local helper, separate from the helper field that getCursor keeps open.
	 */
	private void getAppDetails() {

		MySQLiteHelper helper = new MySQLiteHelper(HomeActivity.this);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor detailsCursor = db.query(MySQLiteHelper.DETAILS_TABLE_NAME, null,
				null, null, null, null, null, null);
		detailsCursor.moveToFirst();
		appName = detailsCursor
				.getString(detailsCursor.getColumnIndex("AppName"));
		isDirectoryApp = detailsCursor
				.getInt(detailsCursor.getColumnIndex("IsDirectoryApp"));
		String smartBanner = detailsCursor
				.getString(detailsCursor.getColumnIndex("SmartBanner"));
		String fullScreen = detailsCursor
				.getString(detailsCursor.getColumnIndex("FullScreen"));

		prefs.edit()
				.putString(
						getPackageName() + ".smartBanner",
						smartBanner).commit();

		prefs.edit()
				.putString(getPackageName() + ".fullScreen",
						fullScreen).commit();
		detailsCursor.close();
		helper.close();

	}

	/**
	 * Dispatches on the index of the item picked in the options dialog: 0 opens the message in
	 * WebViewActivity, 1 shares it, 2 copies it, and any other index jumps to a random row just as
	 * the shuffle button does.
	 */
	private void actions(int which, String message,int position) {
		switch (which) {
		case 1:
			// Html.fromHtml turns the appended <br> into a line break and drops tags, so "Hi
			// <b>you</b>" is shared as "Hi you" followed by the via line.
			CommonCode.shareIntent(HomeActivity.this, appName + " App", Html
					.fromHtml(
							message
									+ "<br>"
									+ "-via: http://market.android.com/search?q=pname:"
									+ getPackageName()).toString());
			break;
		case 0:
			Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
			intent.putExtra("EXTRA_TITLE", tableName);
			if(isDirectoryApp == 1)
			{
			intent.putExtra("EXTRA_TITLEVALUE", tableValue);
			}
			// EXTRA_POSITION is the tapped row's index in this table's cursor.
			intent.putExtra("EXTRA_POSITION", position);
			intent.putExtra("EXTRA_CONTENT", message);
			startActivity(intent);
			break;
			
		case 2:
			// Older platforms only offer the text-based clipboard service; both branches copy the
			// message with its HTML tags removed.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(Html.fromHtml(message).toString());
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText(appName + " App", Html.fromHtml(message)
								.toString());
				clipboard.setPrimaryClip(clip);
			}
			Toast.makeText(getApplicationContext(), "Copied to clipboard",
					Toast.LENGTH_SHORT).show();
			break;
		
		default:
			int pos = 0;
			if(cursor!=null)
			{
			Random r = new Random();
			pos = r.nextInt(cursor.getCount());
			}
			if (adapter != null) 
			{

				adapter.notifyDataSetChanged();
				 listView.setSelection(pos);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume so colour and size changes made on another screen show when the
		// user returns.
		changeBackgroundFontColor();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor and helper opened by getCursor; the adapter must not read rows after
		// this point.
		cursor.close();
		helper.close();
		super.onDestroy();
	}

	/**
	 * Applies the background, font colour and font size stored under package-prefixed keys,
	 * defaulting to white, black and Constants.FONTSIZE, then asks the adapter to redraw so
	 * getView restyles every row.
	 */
	private void changeBackgroundFontColor() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.setBackgroundColor(prefs.getInt(getApplicationContext().getPackageName()
						+ ".background", Color.WHITE));
		shuffle.setTextColor(prefs.getInt(getApplicationContext().getPackageName()
						+ ".fontcolor", Color.BLACK));
		shuffle.setTextSize(prefs.getInt(getApplicationContext().getPackageName()
				+ ".fontsize",Constants.FONTSIZE));
		if (adapter != null)
		{
		adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the cursor and its database open for the life of the activity, because the adapter
	 * reads rows from it on demand; onDestroy closes both. The position argument only sets the
	 * starting row.
	 */
	private void getCursor(int position) {
		helper = new MySQLiteHelper(HomeActivity.this);
		SQLiteDatabase db = helper.getWritableDatabase();
		cursor = db.query(tableName, null, null, null, null, null, null, null);
		cursor.moveToPosition(position);

	}
	

	/**
	 * Serves rows straight from the shared cursor, so the list length follows cursor.getCount().
	 */
	public class CustomAdapter extends BaseAdapter
	{
	    private Context mContext;

	    public CustomAdapter(Context context) 
	    {

	        mContext = context;
	    }

	    public int getCount() {
	        return cursor.getCount();
	    }

	    public Object getItem(int position) 
	    {
	        // Returns the position boxed as an Integer rather than any row data.
	        return position;
	    }

	    public long getItemId(int position) 
	    {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// picks up the current preferences.
			final View rowView = inflater
					.inflate(R.layout.simple_list_item, null);
			TextView text = (TextView) rowView.findViewById(R.id.text1);
			
			text.setTextColor(prefs.getInt(getApplicationContext().getPackageName()
					+ ".fontcolor", Color.BLACK));
			text.setTextSize(prefs.getInt(getApplicationContext().getPackageName()
					+ ".fontsize",Constants.FONTSIZE));
			text.setBackgroundDrawable(Constants.createShape(HomeActivity.this,prefs));
			// Moves the shared cursor to this row, reads its Base64 VALUE and shows the decoded
			// UTF-8 text as HTML.
			cursor.moveToPosition(position);
			byte[] data = Base64
					.decode(cursor.getString(cursor
							.getColumnIndex(MySQLiteHelper.VALUE)),
							Base64.DEFAULT);
			try {
				text.setText(Html.fromHtml(new String(data, "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return rowView;
	    }
	}

}
