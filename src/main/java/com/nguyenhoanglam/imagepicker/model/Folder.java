/*
 * Groups images under one name. getImages returns the mutable list itself, and loadImages fills a
 * folder by adding to it.
 */
package com.nguyenhoanglam.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images and its name.
 */
public class Folder {

	private final String name;
	private final List<Image> images = new ArrayList<>();

	public Folder(String name) {
		this.name = name;
	}

	public String getFolderName() {
		return name;
	}

	public List<Image> getImages() {
		return images;
	}
}
