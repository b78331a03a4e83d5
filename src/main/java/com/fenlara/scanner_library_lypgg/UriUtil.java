/*
 * Maps a URI to a filesystem path in one stateless static call. Try-with-resources closes the
 * cursor on every path out.
 */
package com.fenlara.scanner_library_lypgg;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image URI into the path of its file.
 */
public class UriUtil {

	/**
	 * Returns the path of a file: URI, or the DATA column of a MediaStore content: URI, or null.
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		try (Cursor cursor = context.getContentResolver().query(uri,
				new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
			// Only the first row is read. A null cursor or an empty result falls through to null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		}
		return null;
	}
}
