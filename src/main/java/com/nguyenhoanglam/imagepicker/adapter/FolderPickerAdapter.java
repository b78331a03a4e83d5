/*
 * Shows a list of image folders in a RecyclerView and reports a tapped folder to a listener.
 * setData copies the folders into the adapter's own list, and getItemCount and onBindViewHolder
 * read that list. Each bind loads a thumbnail through the loader shared from the base class, sets
 * the texts and attaches a click handler that hands back the row's Folder. The view holder looks
 * up its three views once, so binding only fills them in.
 */
package com.nguyenhoanglam.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.R;
import com.nguyenhoanglam.imagepicker.listener.OnFolderClickListener;
import com.nguyenhoanglam.imagepicker.model.Folder;
import com.nguyenhoanglam.imagepicker.ui.base.BaseListAdapter;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter: each row shows an image loaded from the folder's first image, the folder's name,
 * and its number of images.
 */
public class FolderPickerAdapter extends BaseListAdapter<FolderPickerAdapter.FolderViewHolder> {

	private OnFolderClickListener folderClickListener;
	/**
	 * The adapter owns this list. setData replaces its contents, so later changes to the caller's
	 * list are not seen until setData is called again.
	 */
	private List<Folder> folders = new ArrayList<>();

	public FolderPickerAdapter(Context context, Config config,
			OnFolderClickListener listener) {
		super(context, config);
		this.folderClickListener = listener;
	}

	@Override
	public void onBindViewHolder(FolderViewHolder viewHolder, int position) {
		final Folder folder = folders.get(position);

		// This reads element 0, so every folder passed to setData must have images, or binding
		// throws.
		getImageLoader().loadImage(folder.getImages().get(0).getPath(), viewHolder.image);
		viewHolder.name.setText(folder.getFolderName());

		int photoCount = folder.getImages().size();
		// The count is turned into a String first, because setText(int) would treat the number as
		// a resource id.
		viewHolder.number.setText("" + photoCount);

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click passes the item bound to this row to the listener given in the
				// constructor.
				folderClickListener.onFolderClick(folder);

			}
		});

	}

	public void setData(List<Folder> list) {
		// A null list keeps the current items, but the adapter still refreshes.
		if (list != null) {
			folders.clear();
			folders.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	@Override
	public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself. The parent is still
		// passed so the layout's own layout params are kept.
		View view = getInflater().inflate(R.layout.imagepicker_item_folder, parent, false);
		return new FolderViewHolder(view);
	}

	/**
	 * Caches the views of one row so rebinding a recycled row does no lookups.
	 */
	static class FolderViewHolder extends RecyclerView.ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView number;

		public FolderViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image_folder_thumbnail);
			name = itemView.findViewById(R.id.text_folder_name);
			number = itemView.findViewById(R.id.text_photo_count);
		}
	}
}
