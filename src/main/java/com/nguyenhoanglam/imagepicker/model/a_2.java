package com.nguyenhoanglam.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images: a() its name, b() its images.
 */
public class a_2 {

	private final String name;
	private final List<Image> images = new ArrayList<>();

	public a_2(String name) {
		this.name = name;
	}

	public String a() {
		return name;
	}

	public List<Image> b() {
		return images;
	}
}
