/*
 * Decodes a file twice, first for its size only and then at a reduced scale.
 */
package com.nguyenhoanglam.imagepicker.helper;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads downsampled thumbnails of image files.
 */
public class ImageLoader {

	private static final int THUMBNAIL_SIZE = 256;

	public void loadImage(String path, ImageView imageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// For example, a 4000×3000 file gives 4000/256 = 15, which the decoder rounds down to 8.
		// Files under 256 px give 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
		options.inJustDecodeBounds = false;
		imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
