/*
 * Works out which runtime permissions still have to be requested, in one stateless static call.
 * The returned array fits straight into a permission request.
 */
package com.fenlara.scanner_library_lypgg.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions that camera scanning and the gallery need.
 */
public class PermissionHelper {

	/**
	 * Returns the camera and image-reading permissions that are not granted yet.
	 */
	public static String[] getPermissionsToRequest(Activity activity) {
		// From API 33 on, image reading is granted as READ_MEDIA_IMAGES. Older releases use
		// READ_EXTERNAL_STORAGE.
		String readImages = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		List<String> missing = new ArrayList<>();
		for (String permission : new String[]{Manifest.permission.CAMERA, readImages}) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// An empty array means both are granted. When both are missing, camera comes first,
		// following the loop.
		return missing.toArray(new String[0]);
	}
}
