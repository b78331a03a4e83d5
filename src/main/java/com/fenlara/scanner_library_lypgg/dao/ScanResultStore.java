/*
 * Saves and loads scan results in the SQLite table that the helper defines. The constructor opens
 * the database once and every call reuses it, so closeDatabase must come after all other calls.
 * insert writes one row keyed by content, and queryAll returns every row, newest first.
 */
package com.fenlara.scanner_library_lypgg.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlara.scanner_library_lypgg.bean.ScanResult;
import com.fenlara.scanner_library_lypgg.db.ScanDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ScanResultStore {
	
	SQLiteDatabase database;
	
	public ScanResultStore(Context context) {
		ScanDatabaseHelper databaseHelper = new ScanDatabaseHelper(context);
		this.database = databaseHelper.openDatabase();
	}
	
	public boolean closeDatabase() {
		this.database.close();
		return true;
	}
	
	public boolean insert(ScanResult result) {
		ContentValues values = new ContentValues();
		values.put(ScanDatabaseHelper.COLUMN_RESULT_TIME, result.getTime());
		values.put(ScanDatabaseHelper.COLUMN_RESULT_CONTENT, result.getContent());
		// replace is used rather than insert because content is the primary key, so scanning the
		// same text again overwrites the old row and its time instead of failing; replace returns
		// -1 on error, which becomes false.
		long insertedRow = this.database.replace(ScanDatabaseHelper.SCAN_TABLE_NAME, null, values);
		return insertedRow != -1;
	}
	
	public List<ScanResult> queryAll() {
		List<ScanResult> resultList = new ArrayList<>();
		Cursor cursor = this.database.rawQuery(
				"select * from " + ScanDatabaseHelper.SCAN_TABLE_NAME + " ORDER BY " + ScanDatabaseHelper.COLUMN_RESULT_TIME + " DESC", null);
		cursor.moveToFirst();
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		while (!cursor.isAfterLast()) {
			ScanResult r = new ScanResult();
			r.setId(cursor.getInt(cursor.getColumnIndex(ScanDatabaseHelper.COLUMN_RESULT_ID)));
			r.setContent(cursor.getString(cursor.getColumnIndex(ScanDatabaseHelper.COLUMN_RESULT_CONTENT)));
			r.setTime(cursor.getString(cursor.getColumnIndex(ScanDatabaseHelper.COLUMN_RESULT_TIME)));
			resultList.add(r);
			cursor.moveToNext();
		}
		cursor.close();
		return resultList;
	}
	
}
