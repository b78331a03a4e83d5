/*
 * Fluent entry point. with() creates a Builder, and each setter writes one field of the builder's
 * Config and returns the builder for chaining. start() then launches ImagePickerActivity with that
 * Config as an extra. Fields left unset keep Java defaults: false, 0 or null.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry to the image picker: with(activity) gives the builder of its options.
 */
public abstract class ImagePicker {

	public static Builder with(Activity activity) {
		return new Builder(activity);
	}

	public static class Builder {
		private final Activity activity;
		/**
		 * Only one Config exists per builder, so calling start twice sends the same options.
		 */
		private final Config config = new Config();

		/**
		 * Outside this package, with() is the way to obtain a Builder.
		 */
		Builder(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Every color setter must be called with a string Color.parseColor accepts, since the
		 * activity parses them all in onCreate.
		 */
		public Builder setToolbarColor(String toolbarColor) {
			config.toolbarColor = toolbarColor;
			return this;
		}

		public Builder setStatusBarColor(String statusBarColor) {
			config.statusBarColor = statusBarColor;
			return this;
		}

		public Builder setToolbarTextColor(String toolbarTextColor) {
			config.toolbarTextColor = toolbarTextColor;
			return this;
		}

		public Builder setToolbarIconColor(String toolbarIconColor) {
			config.toolbarIconColor = toolbarIconColor;
			return this;
		}

		public Builder setProgressBarColor(String progressBarColor) {
			config.progressBarColor = progressBarColor;
			return this;
		}

		public Builder setBackgroundColor(String backgroundColor) {
			config.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setCameraOnly(boolean cameraOnly) {
			config.cameraOnly = cameraOnly;
			return this;
		}

		public Builder setMultipleMode(boolean multipleMode) {
			config.multipleMode = multipleMode;
			return this;
		}

		/**
		 * When true, the picker opens on the folder list, and back from the image grid returns
		 * there.
		 */
		public Builder setFolderMode(boolean folderMode) {
			config.folderMode = folderMode;
			return this;
		}

		public Builder setShowCamera(boolean showCamera) {
			config.showCamera = showCamera;
			return this;
		}

		public Builder setFolderTitle(String folderTitle) {
			config.folderTitle = folderTitle;
			return this;
		}

		public Builder setImageTitle(String imageTitle) {
			config.imageTitle = imageTitle;
			return this;
		}

		public Builder setDoneTitle(String doneTitle) {
			config.doneTitle = doneTitle;
			return this;
		}

		/**
		 * onImageClick uses this as the selection limit. Left unset it is 0, and every attempt to
		 * select is refused. With 1, a new pick replaces the old one.
		 */
		public Builder setMaxSize(int maxSize) {
			config.maxSize = maxSize;
			return this;
		}

		public Builder setSavePath(String savePath) {
			config.savePath = savePath;
			return this;
		}

		public Builder setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
			config.alwaysShowDoneButton = alwaysShowDoneButton;
			return this;
		}

		/**
		 * Also the request code the result comes back under, through startActivityForResult below.
		 */
		public Builder setRequestCode(int requestCode) {
			config.requestCode = requestCode;
			return this;
		}

		/**
		 * When true, the picker window gets FLAG_KEEP_SCREEN_ON.
		 */
		public Builder setKeepScreenOn(boolean keepScreenOn) {
			config.keepScreenOn = keepScreenOn;
			return this;
		}

		/**
		 * Opens the picker, which returns the selected images to the activity under the request code.
		 */
		public void start() {
			Intent intent = new Intent(activity, ImagePickerActivity.class);
			intent.putExtra(ImagePickerActivity.EXTRA_CONFIG, config);
			activity.startActivityForResult(intent, config.requestCode);
		}
	}
}
