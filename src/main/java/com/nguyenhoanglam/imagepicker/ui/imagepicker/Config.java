/*
 * Plain holder of picker options. Its package-private fields are written by ImagePicker.Builder
 * and read by ImagePickerActivity, and it is Serializable so it can travel as an intent extra.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import java.io.Serializable;

/**
 * The picker's options, as the builder ImagePicker.Builder sets them.
 */
public class Config implements Serializable {

	String toolbarColor;
	String statusBarColor;
	String toolbarTextColor;
	String toolbarIconColor;
	String progressBarColor;
	String backgroundColor;
	boolean cameraOnly;
	boolean multipleMode;
	boolean folderMode;
	boolean showCamera;
	String folderTitle;
	String imageTitle;
	String doneTitle;
	int maxSize;
	String savePath;
	boolean alwaysShowDoneButton;
	int requestCode;
	boolean keepScreenOn;
}
