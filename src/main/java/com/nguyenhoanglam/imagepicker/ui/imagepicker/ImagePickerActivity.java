/*
 * Builds its screen in code: a colored title bar with a Done text, and below it a RecyclerView
 * that switches between two adapters. The folder list uses a linear layout and the image grid
 * three columns. onCreate reads the Config, queries MediaStore once, and fills both the flat image
 * list and the folders. A folder tap shows that folder's images, and back returns to the folders.
 * Only one image adapter exists, so the selection survives switching folders, and Done returns a
 * copy of it.
 */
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

import com.nguyenhoanglam.imagepicker.adapter.FolderPickerAdapter;
import com.nguyenhoanglam.imagepicker.adapter.ImagePickerAdapter;
import com.nguyenhoanglam.imagepicker.listener.OnFolderClickListener;
import com.nguyenhoanglam.imagepicker.listener.OnImageClickListener;
import com.nguyenhoanglam.imagepicker.model.Folder;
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
		implements OnFolderClickListener, OnImageClickListener {

	public static final String EXTRA_CONFIG = "ImagePickerConfig";
	public static final String EXTRA_IMAGES = "ImagePickerImages";

	private Config config;
	private TextView titleView;
	private RecyclerView recyclerView;
	private FolderPickerAdapter folderAdapter;
	private ImagePickerAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the activity was started with EXTRA_CONFIG, as
		// ImagePicker.Builder.start does.
		config = (Config) getIntent().getSerializableExtra(EXTRA_CONFIG);
		if (config.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		getWindow().setStatusBarColor(Color.parseColor(config.statusBarColor));

		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(Color.parseColor(config.toolbarColor));
		titleView = new TextView(this);
		titleView.setTextColor(Color.parseColor(config.toolbarTextColor));
		titleView.setPadding(32, 32, 32, 32);
		// Width 0 with weight 1 gives the title all the spare width and pushes Done to the right
		// end.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView doneView = new TextView(this);
		doneView.setText(config.doneTitle);
		doneView.setTextColor(Color.parseColor(config.toolbarIconColor));
		doneView.setPadding(32, 32, 32, 32);
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Copied into a new ArrayList, because putParcelableArrayListExtra takes an
				// ArrayList and the live selection should not go out.
				data.putParcelableArrayListExtra(EXTRA_IMAGES, new ArrayList<>(imageAdapter.getSelectedImages()));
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
		// Height 0 with weight 1 gives the list all the height below the bar.
		root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		folderAdapter = new FolderPickerAdapter(this, config, this);
		// Starts with no selection. This activity is the click listener, so onImageClick decides
		// each change.
		imageAdapter = new ImagePickerAdapter(this, config, null, this);
		List<Folder> folders = new ArrayList<>();
		List<Image> images = loadImages(folders);
		// Folders are loaded in every mode, but only showFolders puts them on screen.
		folderAdapter.setData(folders);
		if (config.folderMode) {
			showFolders();
		} else {
			showImages(config.imageTitle, images);
		}
	}

	/**
	 * Reads the device's images from MediaStore, newest first, and groups them into folders.
	 */
	private List<Image> loadImages(List<Folder> folders) {
		List<Image> images = new ArrayList<>();
		// LinkedHashMap keeps folders in first-seen order. Because rows arrive newest first, the
		// folder holding the newest image is listed first, and each folder's first image, its
		// thumbnail, is its newest.
		Map<String, Folder> byName = new LinkedHashMap<>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		// Columns are read by index below, so this array's order must stay id, data, bucket name.
		try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
			// A null cursor gives an empty list rather than an error.
			while (cursor != null && cursor.moveToNext()) {
				Image image = new Image(cursor.getLong(0), cursor.getString(1));
				images.add(image);
				// Folders are keyed by bucket display name, so two directories with the same name
				// merge into one folder.
				Folder folder = byName.get(cursor.getString(2));
				if (folder == null) {
					folder = new Folder(cursor.getString(2));
					byName.put(folder.getFolderName(), folder);
				}
				folder.getImages().add(image);
			}
		}
		// Every folder added here holds at least one image, which FolderPickerAdapter's bind
		// relies on.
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
		imageAdapter.setData(images);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(imageAdapter);
	}

	@Override
	public void onFolderClick(Folder folder) {
		// The folder's own list is passed, and the adapter's setData copies it.
		showImages(folder.getFolderName(), folder.getImages());
	}

	/**
	 * Allows at most the max count; with a max of 1 a new pick replaces the old one.
	 */
	@Override
	public boolean onImageClick(View view, int position, boolean isSelected) {
		// Example with a maximum of 1 and one image chosen: tapping another passes true, the
		// selection is cleared, and returning true lets the adapter add the new one. With a
		// maximum of 3 and 3 chosen, selecting returns false, while deselecting always returns
		// true.
		if (isSelected && config.maxSize == 1) {
			imageAdapter.removeAllSelected();
			return true;
		}
		return !isSelected || imageAdapter.getSelectedImages().size() < config.maxSize;
	}

	@Override
	public void onBackPressed() {
		// When the activity finishes from here no result has been set, so the caller receives
		// RESULT_CANCELED.
		if (config.folderMode && recyclerView.getAdapter() == imageAdapter) {
			showFolders();
		} else {
			super.onBackPressed();
		}
	}
}
