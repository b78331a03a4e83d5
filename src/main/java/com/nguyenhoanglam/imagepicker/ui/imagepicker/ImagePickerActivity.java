package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's images, by folder in folder mode, and returns the selected ones under
 * "ImagePickerImages" when Done is tapped.
 */
public class ImagePickerActivity extends Activity
		implements com.nguyenhoanglam.imagepicker.c.b_2, com.nguyenhoanglam.imagepicker.c.c_2 {

	public static final String EXTRA_CONFIG = "ImagePickerConfig";
	public static final String EXTRA_IMAGES = "ImagePickerImages";

	private b_2 config;
	private TextView titleView;
	private RecyclerView recyclerView;
	private com.nguyenhoanglam.imagepicker.a.a_2 folderAdapter;
	private com.nguyenhoanglam.imagepicker.a.b_2 imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		config = (b_2) getIntent().getSerializableExtra(EXTRA_CONFIG);
		if (config.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		getWindow().setStatusBarColor(Color.parseColor(config.statusBarColor));

		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(Color.parseColor(config.toolbarColor));
		titleView = new TextView(this);
		titleView.setTextColor(Color.parseColor(config.toolbarTextColor));
		titleView.setPadding(32, 32, 32, 32);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView doneView = new TextView(this);
		doneView.setText(config.doneTitle);
		doneView.setTextColor(Color.parseColor(config.toolbarIconColor));
		doneView.setPadding(32, 32, 32, 32);
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putParcelableArrayListExtra(EXTRA_IMAGES, new ArrayList<>(imageAdapter.d()));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		bar.addView(doneView);

		recyclerView = new RecyclerView(this);
		recyclerView.setBackgroundColor(Color.parseColor(config.backgroundColor));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar);
		root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		folderAdapter = new com.nguyenhoanglam.imagepicker.a.a_2(this, config, this);
		imageAdapter = new com.nguyenhoanglam.imagepicker.a.b_2(this, config, null, this);
		List<com.nguyenhoanglam.imagepicker.model.a_2> folders = new ArrayList<>();
		List<Image> images = loadImages(folders);
		folderAdapter.a(folders);
		if (config.folderMode) {
			showFolders();
		} else {
			showImages(config.imageTitle, images);
		}
	}

	/**
	 * Reads the device's images from MediaStore, newest first, and groups them into folders.
	 */
	private List<Image> loadImages(List<com.nguyenhoanglam.imagepicker.model.a_2> folders) {
		List<Image> images = new ArrayList<>();
		Map<String, com.nguyenhoanglam.imagepicker.model.a_2> byName = new LinkedHashMap<>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
			while (cursor != null && cursor.moveToNext()) {
				Image image = new Image(cursor.getLong(0), cursor.getString(1));
				images.add(image);
				com.nguyenhoanglam.imagepicker.model.a_2 folder = byName.get(cursor.getString(2));
				if (folder == null) {
					folder = new com.nguyenhoanglam.imagepicker.model.a_2(cursor.getString(2));
					byName.put(folder.a(), folder);
				}
				folder.b().add(image);
			}
		}
		folders.addAll(byName.values());
		return images;
	}

	private void showFolders() {
		titleView.setText(config.folderTitle);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(folderAdapter);
	}

	private void showImages(String title, List<Image> images) {
		titleView.setText(title);
		imageAdapter.b(images);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(imageAdapter);
	}

	@Override
	public void a(com.nguyenhoanglam.imagepicker.model.a_2 folder) {
		showImages(folder.a(), folder.b());
	}

	/**
	 * Allows at most the max count; with a max of 1 a new pick replaces the old one.
	 */
	@Override
	public boolean a(View view, int position, boolean isSelected) {
		if (isSelected && config.maxSize == 1) {
			imageAdapter.e();
			return true;
		}
		return !isSelected || imageAdapter.d().size() < config.maxSize;
	}

	@Override
	public void onBackPressed() {
		if (config.folderMode && recyclerView.getAdapter() == imageAdapter) {
			showFolders();
		} else {
			super.onBackPressed();
		}
	}
}
