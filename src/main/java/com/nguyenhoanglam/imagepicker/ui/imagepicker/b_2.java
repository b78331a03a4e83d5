package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import java.io.Serializable;

/**
 * The picker's options, as the builder c_2.c_3 sets them.
 */
public class b_2 implements Serializable {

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
