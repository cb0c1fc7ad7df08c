/*
 * Defines a one-table SQLite database whose rows each hold a background and a text RGB color, with
 * every component stored as text. When the database is first created, the table is built and
 * seeded with one row. On a version change the table is dropped and rebuilt, so saved colors are
 * lost and only the default row comes back.
 */
package com.dormetro.ColorFinder;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ColorDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "ColorFinder.db";
	public static final String TABLE_NAME = "Color";
	private static final int DATABASE_VERSION = 1;
	
	public ColorDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Components are TEXT columns, so values go in and come out as strings; on a new table the
		// seeded row gets _id 1.
		String query = "CREATE TABLE " + TABLE_NAME + " "
				+ "(_id integer primary key autoincrement, " 
				+ "bred TEXT, "
				+ "bgreen TEXT, "
				+ "bblue TEXT, "
				+ "tred TEXT, "
				+ "tgreen TEXT, "
				+ "tblue TEXT)";
		
		db.execSQL(query);
		insertDefaultColors(db);		
	}
	
	// Seeds the table with the default background and text colors.
	void insertDefaultColors(SQLiteDatabase db) {
		ContentValues values = new ContentValues();		
		values.put("bred", "62");
		values.put("bgreen", "39");
		values.put("bblue", "35");
		values.put("tred", "255");
		values.put("tgreen", "255");
		values.put("tblue", "255");
		db.insert(TABLE_NAME, null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before onCreate avoids a "table already exists" failure when the table is
		// recreated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
