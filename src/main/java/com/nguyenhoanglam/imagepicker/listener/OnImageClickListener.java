/*
 * ImagePickerAdapter calls this before changing a selection; false blocks only selecting.
 */
package com.nguyenhoanglam.imagepicker.listener;

import android.view.View;

/**
 * A tap on an image; returns whether it may be selected.
 */
public interface OnImageClickListener {
	boolean onImageClick(View view, int position, boolean isSelected);
}
