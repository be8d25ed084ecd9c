package com.landerel.commonsmscode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens MyData.db. onCreate does not create the AppInfo table, although the activities read from
 * it.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String  CATEGORIES_TABLE_NAME= "Categories";
	public static final String FAV_TABLE_NAME = "MyFavourites";
	public static final String DETAILS_TABLE_NAME = "AppInfo";
	public static final String COLUMN_ID = "_id";
	public static final String VALUE = "value";
	public static final String CATEGORY = "category";
	private static final String DATABASE_NAME = "MyData.db";
	/**
	 * Raising this runs onUpgrade, which drops both created tables and all their rows.
	 */
	private static final int DATABASE_VERSION = 1;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// Both tables share the same layout: an auto-increment id plus non-null value and category
		// text columns.
		String DATA_TABLECREATE = "CREATE table if not exists " + CATEGORIES_TABLE_NAME
				+ "(" + COLUMN_ID
				+ " integer PRIMARY KEY Autoincrement" + ", " + VALUE
				+ " text NOT NULL" + ", " + CATEGORY + " text NOT NULL" +" );";
		database.execSQL(DATA_TABLECREATE);
		
		String FAV_TABLECREATE = "CREATE table if not exists " + FAV_TABLE_NAME
				+ "(" + COLUMN_ID
				+ " integer PRIMARY KEY Autoincrement" + ", " + VALUE
				+ " text NOT NULL" + ", " + CATEGORY + " text NOT NULL" +" );";
		database.execSQL(FAV_TABLECREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// No migration is done: both tables are deleted and then rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + CATEGORIES_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + FAV_TABLE_NAME);
		onCreate(db);
	}
}
