package com.nguyenhoanglam.imagepicker.b;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.Locale;

public class b_2 {

	/**
	 * Whether the image is a GIF, by the extension of its file.
	 */
	public static boolean a(Image image) {
		return image.b().toLowerCase(Locale.ROOT).endsWith(".gif");
	}
}
