/*
 * Shows the favourites saved in the MyFavourites table. The cursor field opened in onCreate is the
 * single data source: CustomAdapter reads its count and decodes each row's Base64 value into HTML
 * text. Tapping a row opens a dialog whose choice goes to actions, which can remove, share or copy
 * the message. Removal deletes by _id and replaces the cursor with a fresh query. onResume
 * reapplies the background and font preferences and redraws the rows.
 */
package com.landerel.commonsmscode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FavouritesActivity extends Activity {
	ListView listView;
	/**
	 * Shared by the click handler, removeFromFavourites and the adapter; list positions map one to
	 * one onto cursor rows, so all three must use the same current cursor.
	 */
	private Cursor cursor;
	private MySQLiteHelper dbHelper;
	private CustomAdapter adapter;
	private SharedPreferences prefs;
	private Button shuffle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		prefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
		listView = (ListView)findViewById(R.id.listView1);
		setTitle("My Favourites");		
		
		dbHelper = new MySQLiteHelper(this);		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		cursor = database.query("MyFavourites", null, null, null, null, null, null, null);
		cursor.moveToFirst();		
		
		adapter = new CustomAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, final View view,
		        final int position, long id) {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(FavouritesActivity.this);
		    	builder.setTitle("Select action to perform")
		    	  	   .setItems(R.array.options2, new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int which) {					           
		    	        	   // The row is re-read when the user picks an action, so it reflects
		    	        	   // the cursor as replaced by any earlier removal.
		    	        	   cursor.moveToPosition(position);		    				
		    	        	   byte[] data = Base64.decode(cursor.getString(cursor.getColumnIndex("value")), Base64.DEFAULT);
		    	        	   try {
		    						actions(which, new String(data, "UTF-8"), position);
		    					} catch (UnsupportedEncodingException e) {
		    						e.printStackTrace();
		    					}
		    	           }
		    	    });
		    	AlertDialog alert = builder.create();
		    	alert.show();
			}
		});
		
		// Only a top banner is loaded here, with no bottom banner and no interstitial.
		Constants.showAd(this, (RelativeLayout) findViewById(R.id.ad), null, false);
		
		shuffle = (Button) findViewById(R.id.shuffle);
		// The shuffle button is hidden here but still styled in changeBackgroundFontColor, so it
		// must be looked up before onResume runs.
		shuffle.setVisibility(View.GONE);
	}
	
	private void actions(int key, String content, int position){
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// The app name is read again from AppInfo on every action, to use as the share subject and
		// the clip label.
		Cursor detailsCursor = database.query("AppInfo", null, null, null, null, null, null, null);
		detailsCursor.moveToFirst();
		String appName = detailsCursor.getString(detailsCursor.getColumnIndex("AppName"));
		detailsCursor.close();
		
	    switch(key){
		    case 0://Remove from favourites
		    	try {
		    		removeFromFavourites(position);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	break;
		    	
		    case 1://Share
		    	// The message gets a source line with a store search link for this package, and
		    	// the HTML is converted so that <br> turns into a line break.
		    	CommonCode.shareIntent(FavouritesActivity.this, appName+" App", Html.fromHtml(content+"<br>-via: http://market.android.com/search?q=pname:"+this.getPackageName()).toString());
		    	break;
		    	
		    case 2: //Copy
		    	// Below API 11 only the android.text ClipboardManager exists; newer versions use
		    	// the ClipData-based android.content one.
		    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(Html.fromHtml(content).toString());
		    	}else{
		    		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
		    		ClipData clip = ClipData.newPlainText(appName+" App", Html.fromHtml(content).toString());
		    		clipboard.setPrimaryClip(clip);
		    	}
				Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
		    	break;

		    // Any other index only refreshes the list.
		    default:				    	      
		    	if(adapter != null){
					adapter.notifyDataSetChanged();
				}
	    }
	}
	
	public void removeFromFavourites(int position) throws IOException {
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		cursor.moveToPosition(position);
		// The _id is read before deleting, because the new query that follows shifts the
		// positions; for example, removing position 1 of 3 rows leaves a cursor of 2, and getCount
		// then returns 2.
		String rowId = cursor.getString(cursor.getColumnIndex("_id"));
		
		database.delete("MyFavourites", "_id=?", new String[] {rowId});
		cursor.close();
		cursor = database.query("MyFavourites", null, null, null, null, null, null, null);
		if(adapter != null){
			adapter.notifyDataSetChanged();			
		}
		Toast.makeText(getApplicationContext(), "Removed from favourites", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Items and ids are just the positions; the row data is fetched from the cursor only in
	 * getView.
	 */
	public class CustomAdapter extends BaseAdapter{
		private Context mContext;
		
		public CustomAdapter(Context c) {
			mContext=c;
		}

		public int getCount() {
			// A null cursor counts as an empty list.
			return cursor == null ? 0 : cursor.getCount();
		}
		
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
	        return position;
	    }

		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = inflater.inflate(R.layout.fav_list_item, null);
	        TextView textView = (TextView)view.findViewById(R.id.text1);
	        // Text colour, size and background are read from preferences for every row, so a
	        // redraw picks up any changes made in settings.
	        textView.setTextColor(prefs.getInt(getApplicationContext().getPackageName()+".fontcolor", Constants.FONTCOLOR));
			textView.setTextSize(prefs.getInt(getApplicationContext().getPackageName()+".fontsize", Constants.FONTSIZE));
			textView.setBackgroundDrawable(Constants.createShape(FavouritesActivity.this, prefs));
			
			// Re-creates the cursor if it is null, with the screen's helper and the same query as
			// onCreate.
			if(cursor == null){
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				cursor = database.query("MyFavourites", null, null, null, null, null, null, null);
			} 					
			cursor.moveToPosition(position);		    				
			// Reverses addToFavourites: Base64-decode, read the bytes as UTF-8, then render the
			// HTML.
			byte[] data = Base64.decode(cursor.getString(cursor.getColumnIndex("value")), Base64.DEFAULT);
			try {
				textView.setText(Html.fromHtml(new String(data, "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
	        return view;
		}
	}
	
	/**
	 * Applies the background, font colour and font size preferences to the main layout and shuffle
	 * button, then notifies the adapter so getView restyles the rows.
	 */
	private void changeBackgroundFontColor(){
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mainLayout.setBackgroundColor(prefs.getInt(getApplicationContext().getPackageName()+".background", Constants.BACKGROUNDCOLOR));
		shuffle.setTextColor(prefs.getInt(getApplicationContext().getPackageName()+".fontcolor", Constants.FONTCOLOR));
		shuffle.setTextSize(prefs.getInt(getApplicationContext().getPackageName()+".fontsize", Constants.FONTSIZE));
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so preference changes made elsewhere show straight
		// away.
		changeBackgroundFontColor();
		super.onResume();
	}	

	@Override
	protected void onDestroy() {
		cursor.close();
		dbHelper.close();
		super.onDestroy();
	}
}
