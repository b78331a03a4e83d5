/*
 * Defines the scan database at version 1 and its single table, which SQLiteOpenHelper creates the
 * first time the database is opened.
 */
package com.fenlara.scanner_library_lypgg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScanDatabaseHelper extends SQLiteOpenHelper {
	
	// Database fields
	public static final String SCAN_TABLE_NAME = "TBSCANRESULT";
	public static final String COLUMN_RESULT_ID = "ID";
	public static final String COLUMN_RESULT_CONTENT = "CONTENT";
	public static final String COLUMN_RESULT_TIME = "TIME";
	
	public ScanDatabaseHelper(Context context) {
		super(context, "QRSCANNER", null, 1);
	}
	
	public SQLiteDatabase openDatabase() {
		// getReadableDatabase normally returns a writable database, and the store's replace call
		// depends on that.
		return this.getReadableDatabase();
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Content is the primary key, so each distinct text is stored once; ID has no key or
		// autoincrement and stays null because no insert sets it.
		String sql = "create table "
				+ SCAN_TABLE_NAME
				+ " ( "
				+ COLUMN_RESULT_ID + "  INTEGER , "
				+ COLUMN_RESULT_TIME +" " + " TEXT , "
				+ COLUMN_RESULT_CONTENT + " VARCHAR(256) PRIMARY KEY )";
		sqLiteDatabase.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int now) {
	}
}
