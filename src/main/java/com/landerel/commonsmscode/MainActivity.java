/*
 * Lists the message categories and opens the chosen one in HomeActivity. onCreate reads the
 * settings row, then copies every row of the Categories table, sorted by category, into in-memory
 * lists and a map before closing the database, so the list never touches a cursor afterwards. A
 * search box filters the shown categories as the user types, and a tapped position is looked up in
 * the filtered list to find the table to open. Row styling comes from shared preferences and is
 * reapplied on each resume.
 */
package com.landerel.commonsmscode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerel.commoncode.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {
	ListView listView;
	private String appName;
	private Cursor cursor;
	private MySQLiteHelper helper;
	private EditText searchEt;
	private Button shuffle;
	/**
	 * Maps each category name to its VALUE column, which HomeActivity uses as the name of the
	 * table to show; a repeated category keeps the value from its last row.
	 */
	private HashMap<String, String> sets = new HashMap<String, String>();
	/**
	 * The categories currently shown; the adapter and the click handler both index into this list,
	 * so positions refer to the filtered order.
	 */
	private ArrayList<String> keysDisplay = new ArrayList<String>();
	/**
	 * Every category in query order, left unchanged so filter can rebuild keysDisplay from it.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private CustomAdapter adapter;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		listView = (ListView) findViewById(R.id.listView1);

		// Set before getAppDetails, which writes the ad settings into it.
		prefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
		getAppDetails();
		setTitle(appName);
		searchEt = (EditText) findViewById(R.id.search);
		searchEt.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent next = new Intent(MainActivity.this,
						HomeActivity.class);
				// Position indexes the filtered list, e.g. after filtering to [Love, Good Night],
				// position 1 opens the table mapped from Good Night, which also becomes the next
				// screen's title.
				next.putExtra("EXTRA_TABLENAME",sets.get(keysDisplay.get(position)));
				next.putExtra("EXTRA_TABLEVALUE", keysDisplay.get(position));
				startActivity(next);
			}
		});
		Constants.showAd(MainActivity.this, (RelativeLayout) findViewById(R.id.ad), null, false);
		shuffle = (Button) findViewById(R.id.shuffle);
		// The layout is shared with HomeActivity, and this screen has no shuffle.
		shuffle.setVisibility(View.GONE);
		
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The watcher is attached before the adapter is created further down, hence the
				// null check.
				if(adapter!=null){
					adapter.filter(s.toString());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});
		cursor = getCursor(0);
		// getCursor has already moved to row 0, so each pass reads the current row and then
		// advances; an empty table leaves all three collections empty.
		for (int i = 0; i < cursor.getCount(); i++) {
			sets.put(
					cursor.getString(cursor.getColumnIndex(MySQLiteHelper.CATEGORY)),
					cursor.getString(cursor.getColumnIndex(MySQLiteHelper.VALUE)));
			keysDisplay.add(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.CATEGORY)));
			keys.add(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.CATEGORY)));
			cursor.moveToNext();
		}
		// Everything needed has been copied into the lists, so the cursor and its database can be
		// closed at once, unlike in HomeActivity.
		cursor.close();
		helper.close();
		adapter = new CustomAdapter(getApplicationContext()); 
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same read as in HomeActivity minus the directory flag: the first AppInfo row gives the
	 * title, and its SmartBanner and FullScreen strings go into preferences.
	 */
	private void getAppDetails() {

		MySQLiteHelper helper = new MySQLiteHelper(MainActivity.this);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor detailsCursor = db.query(MySQLiteHelper.DETAILS_TABLE_NAME, null,
				null, null, null, null, null, null);
		detailsCursor.moveToFirst();
		appName = detailsCursor
				.getString(detailsCursor.getColumnIndex("AppName"));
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

	@Override
	protected void onResume() {
		changeBackgroundFontColor();
		super.onResume();
	}

	/**
	 * Restyles the page, search box and shuffle button from preferences, defaulting to white,
	 * black and Constants.FONTSIZE, then redraws the rows so getView restyles them too.
	 */
	private void changeBackgroundFontColor() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.setBackgroundColor(prefs.getInt(getApplicationContext().getPackageName()
						+ ".background", Color.WHITE));
		searchEt.setTextColor(prefs.getInt(getApplicationContext().getPackageName()
						+ ".fontcolor", Color.BLACK));
		searchEt.setTextSize(prefs.getInt(getApplicationContext().getPackageName()
				+ ".fontsize",Constants.FONTSIZE));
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
	 * Opens the helper field, which onCreate closes once the rows are copied; the seventh query
	 * argument orders the rows by category.
	 */
	private Cursor getCursor(int position) {
		helper = new MySQLiteHelper(MainActivity.this);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MySQLiteHelper.CATEGORIES_TABLE_NAME, null, null,
				null, null, null, MySQLiteHelper.CATEGORY, null);
		cursor.moveToPosition(position);
		return cursor;
	}


	public class CustomAdapter extends BaseAdapter
	{
	    private Context mContext;

	    public CustomAdapter(Context context) 
	    {

	        mContext = context;
	    }

	    public int getCount() {
	        return keysDisplay.size();
	    }

	    public Object getItem(int position) 
	    {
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
			final View rowView = inflater
					.inflate(R.layout.simple_list_item, null);
			TextView text = (TextView) rowView.findViewById(R.id.text1);
			text.setTextColor(prefs.getInt(getApplicationContext().getPackageName()
					+ ".fontcolor", Color.BLACK));
			text.setTextSize(prefs.getInt(getApplicationContext().getPackageName()
					+ ".fontsize",Constants.FONTSIZE));
			text.setBackgroundDrawable(Constants.createShape(MainActivity.this,prefs));
			// Category names are rendered as HTML and kept to a single line.
			text.setText(Html.fromHtml(keysDisplay.get(position)));
			text.setLines(1);
			return rowView;
	    }

		/**
		 * Case-insensitive substring match against keys, and an empty query restores every
		 * category. For keys [Love, Friendship, Good Night], typing "O" becomes "o" and keeps Love
		 * and Good Night.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase();
			keysDisplay.clear();
			if (charText.length() == 0) {
				keysDisplay.addAll(keys);
			} else {
				for (String s : keys) {
					if (s.toLowerCase().contains(charText)) {
						keysDisplay.add(s);
					}
				}
			}
			notifyDataSetChanged();
		}
	}
}
