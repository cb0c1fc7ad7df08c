/*
 * Reads and rewrites one color row by its _id through the helper's database. open() must run
 * first, because it creates the helper and the writable handle that queryColor and updateColor
 * use. close() releases that database through the helper.
 */
package com.dormetro.ColorFinder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ColorStore {

    private Context context;
	private SQLiteDatabase database;
	private ColorDbHelper helper;

	public ColorStore(Context c) {
		context = c;
	}
	
	private ContentValues buildValues(String bred,
			String bgreen,
			String bblue,
			String tred,
			String tgreen,
			String tblue) 
	{
		ContentValues values = new ContentValues();
		values.put("bred", bred);
		values.put("bgreen", bgreen);
		values.put("bblue",bblue);
		values.put("tred",tred);
		values.put("tgreen",tgreen);
		values.put("tblue",tblue);
		
		return values;
	}
	
	public Cursor queryColor(long id) {
		// The id is concatenated into the where clause, so at most one row matches.
		Cursor cursor = database.query(true, ColorDbHelper.TABLE_NAME, 
				new String[] {"bred", "bgreen", "bblue", "tred", "tgreen", "tblue" }, "_id=" + id, 
				null, null, null, null, null);		
		if (cursor != null) {
			// If no row has that id, the cursor is empty and moveToFirst returns false, so callers
			// must check before reading columns.
			cursor.moveToFirst();
		}
		
		return cursor;
	}
	
	public ColorStore open() {
		helper = new ColorDbHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}
	
	public boolean updateColor(long rowId, String bred,
			String bgreen, String bblue, String tred, String tgreen, String tblue) {
		ContentValues values = buildValues(bred, bgreen, bblue, tred, tgreen, tblue);
		// update returns the number of changed rows, so this is false when no row has rowId.
		return database.update(ColorDbHelper.TABLE_NAME, values, "_id="+rowId, null) > 0;
	}
	
	public void close() { helper.close(); }
}
