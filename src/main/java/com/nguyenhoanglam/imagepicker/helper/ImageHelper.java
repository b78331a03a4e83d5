/*
 * Decides the type from the file path alone. Locale.ROOT keeps the lowercasing language-neutral,
 * so ".GIF" matches too.
 */
package com.nguyenhoanglam.imagepicker.helper;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.Locale;

public class ImageHelper {

	/**
	 * Whether the image is a GIF, by the extension of its file.
	 */
	public static boolean isGifFormat(Image image) {
		return image.getPath().toLowerCase(Locale.ROOT).endsWith(".gif");
	}
}
