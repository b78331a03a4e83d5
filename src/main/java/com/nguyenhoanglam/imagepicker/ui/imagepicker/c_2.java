package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry to the image picker: a(activity) gives the builder of its options.
 */
public abstract class c_2 {

	public static c_3 a(Activity activity) {
		return new c_3(activity);
	}

	public static class c_3 {
		private final Activity activity;
		private final b_2 config = new b_2();

		c_3(Activity activity) {
			this.activity = activity;
		}

		public c_3 h(String toolbarColor) {
			config.toolbarColor = toolbarColor;
			return this;
		}

		public c_3 g(String statusBarColor) {
			config.statusBarColor = statusBarColor;
			return this;
		}

		public c_3 j(String toolbarTextColor) {
			config.toolbarTextColor = toolbarTextColor;
			return this;
		}

		public c_3 i(String toolbarIconColor) {
			config.toolbarIconColor = toolbarIconColor;
			return this;
		}

		public c_3 e(String progressBarColor) {
			config.progressBarColor = progressBarColor;
			return this;
		}

		public c_3 a(String backgroundColor) {
			config.backgroundColor = backgroundColor;
			return this;
		}

		public c_3 b(boolean cameraOnly) {
			config.cameraOnly = cameraOnly;
			return this;
		}

		public c_3 e(boolean multipleMode) {
			config.multipleMode = multipleMode;
			return this;
		}

		public c_3 c(boolean folderMode) {
			config.folderMode = folderMode;
			return this;
		}

		public c_3 f(boolean showCamera) {
			config.showCamera = showCamera;
			return this;
		}

		public c_3 c(String folderTitle) {
			config.folderTitle = folderTitle;
			return this;
		}

		public c_3 d(String imageTitle) {
			config.imageTitle = imageTitle;
			return this;
		}

		public c_3 b(String doneTitle) {
			config.doneTitle = doneTitle;
			return this;
		}

		public c_3 a(int maxSize) {
			config.maxSize = maxSize;
			return this;
		}

		public c_3 f(String savePath) {
			config.savePath = savePath;
			return this;
		}

		public c_3 a(boolean alwaysShowDoneButton) {
			config.alwaysShowDoneButton = alwaysShowDoneButton;
			return this;
		}

		public c_3 b(int requestCode) {
			config.requestCode = requestCode;
			return this;
		}

		public c_3 d(boolean keepScreenOn) {
			config.keepScreenOn = keepScreenOn;
			return this;
		}

		/**
		 * Opens the picker, which returns the selected images to the activity under the request code.
		 */
		public void a() {
			Intent intent = new Intent(activity, ImagePickerActivity.class);
			intent.putExtra(ImagePickerActivity.EXTRA_CONFIG, config);
			activity.startActivityForResult(intent, config.requestCode);
		}
	}
}
