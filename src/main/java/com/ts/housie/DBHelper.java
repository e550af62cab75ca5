/*
 * Opens the score1.sqlite database at schema version 1, and creates the needs table the first time
 * the file is made; that table stores its four count columns as text. When the version number
 * changes, onUpgrade drops the table and creates it again, so every old row is lost.
 */
package com.ts.housie;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1; 
	private static final String DATABASE_NAME = "score1.sqlite";
	
	private static final String DATABASE_CREATE = 
	   "create table needs (_id integer primary key autoincrement, "
	   + "name text not null, games_played text not null, games_win text not null,"
	   + " games_draw text not null, hands_played text not null);";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);	
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DBHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// The table is dropped before onCreate because the create statement has no IF NOT EXISTS
		// and would fail on a table that already exists.
		db.execSQL("DROP TABLE IF EXISTS needs");
		onCreate(db);
	}
}
