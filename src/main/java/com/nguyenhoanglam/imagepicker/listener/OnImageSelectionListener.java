/*
 * Receives ImagePickerAdapter's live selection list after every add, remove or clear.
 */
package com.nguyenhoanglam.imagepicker.listener;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.List;

/**
 * The selection changed.
 */
public interface OnImageSelectionListener {
	void onSelectionUpdate(List<Image> selected);
}
