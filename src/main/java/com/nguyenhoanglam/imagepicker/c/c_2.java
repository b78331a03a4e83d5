package com.nguyenhoanglam.imagepicker.c;

import android.view.View;

/**
 * A tap on an image; returns whether it may be selected.
 */
public interface c_2 {
	boolean a(View view, int position, boolean isSelected);
}
