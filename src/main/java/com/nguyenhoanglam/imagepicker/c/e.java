package com.nguyenhoanglam.imagepicker.c;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.List;

/**
 * The selection changed.
 */
public interface e {
	void a(List<Image> selected);
}
