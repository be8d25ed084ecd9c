/*
 * Creates the app's SQLite database on first open and loads its contents from a SQL script in
 * assets. SQLiteOpenHelper calls onCreate only when the database does not exist yet, and onUpgrade
 * when DATABASE_VERSION is raised, in which case the two tables built here are dropped and
 * onCreate runs again. The public constants are the table and column names the activities query.
 */
package com.landerel.commonsmscode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens MyData.db. onCreate creates Categories and MyFavourites, then runs the shipped
 * assets/MyData.sql, which creates and fills AppInfo, the categories and their message tables.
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
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATA_FILE = "MyData.sql";
	private final Context context;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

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

		// The shipped data: each statement ends with ';' at a line end, and '--' lines are comments.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Only lines starting with -- in the first column are skipped; an indented comment
				// stays part of the statement.
				if (line.startsWith("--")) {
					continue;
				}
				statement.append(line).append('\n');
				// A statement may span several lines and runs once a line ends in a semicolon,
				// e.g. a CREATE TABLE over three lines executes after its third line; text after
				// the last semicolon is never run.
				if (line.trim().endsWith(";")) {
					database.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			reader.close();
		} catch (IOException e) {
			// SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls back
			// the tables made above and the next open tries again.
			throw new IllegalStateException("Unable to read " + DATA_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + CATEGORIES_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + FAV_TABLE_NAME);
		// Recreates the dropped tables and reloads the script.
		onCreate(db);
	}
}
