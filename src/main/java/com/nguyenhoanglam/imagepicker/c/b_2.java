package com.nguyenhoanglam.imagepicker.c;

import com.nguyenhoanglam.imagepicker.model.a_2;

/**
 * A tap on a folder.
 */
public interface b_2 {
	void a(a_2 folder);
}
