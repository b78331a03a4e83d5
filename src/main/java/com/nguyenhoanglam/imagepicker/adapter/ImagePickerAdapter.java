/*
 * Shows a grid of image thumbnails and tracks which of them are selected. A click first asks the
 * OnImageClickListener about the would-be state, and that listener may itself change the
 * selection, as removeAllSelected does. The image is then added to or removed from selectedImages,
 * its row is redrawn and the selection listener is told. Because selectedImages lives apart from
 * images, setData can swap the shown images while the selection is kept.
 */
package com.nguyenhoanglam.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.R;
import com.nguyenhoanglam.imagepicker.helper.ImageHelper;
import com.nguyenhoanglam.imagepicker.listener.OnImageClickListener;
import com.nguyenhoanglam.imagepicker.listener.OnImageSelectionListener;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.base.BaseListAdapter;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * images holds the images that are shown and selectedImages the selected ones. After each change
 * to the selection, the selection listener, if set, receives selectedImages.
 */
public class ImagePickerAdapter extends BaseListAdapter<ImagePickerAdapter.ImageViewHolder> {

	private OnImageClickListener itemClickListener;
	/**
	 * Stays null until setOnImageSelectionListener is called, and notifySelectionChanged then does
	 * nothing.
	 */
	private OnImageSelectionListener imageSelectionListener;

	private List<Image> images = new ArrayList<>();
	/**
	 * Holds images in the order they were selected. removeSelected keeps the remaining order.
	 */
	private List<Image> selectedImages = new ArrayList<>();

	public ImagePickerAdapter(Context context, Config config,
			List<Image> selected, OnImageClickListener callback) {
		super(context, config);
		this.itemClickListener = callback;
		// A null or empty initial selection leaves the list empty. Otherwise the elements are
		// copied in, and the caller's list itself is not kept.
		if (selected != null && !selected.isEmpty()) {
			this.selectedImages.addAll(selected);
		}
	}

	/**
	 * This is a linear scan, so each bind costs one path comparison per selected image.
	 */
	private boolean isSelected(Image image) {
		for (Image selectedImage : selectedImages) {
			// Selection is matched with equals on the path, but removeSelected compares the ids
			// with ==. Both keys must identify the same image.
			if (selectedImage.getPath().equals(image.getPath())) {
				return true;
			}
		}
		return false;
	}

	private void notifySelectionChanged() {
		if (imageSelectionListener != null) {
			imageSelectionListener.onSelectionUpdate(selectedImages);
		}
	}

	@Override
	public void onBindViewHolder(final ImageViewHolder viewHolder, final int position) {

		final Image image = images.get(position);
		// selected is fixed at bind time and captured by the click handler. Until the row is
		// rebound, another click sees the old state.
		final boolean selected = isSelected(image);

		getImageLoader().loadImage(image.getPath(), viewHolder.image);

		// GONE is set for non-GIF rows too, because holders are recycled and would otherwise keep
		// the marker from an earlier bind.
		viewHolder.gifIndicator.setVisibility(ImageHelper.isGifFormat(image) ? View.VISIBLE : View.GONE);

		// Selected rows show the view_alpha overlay at 0.5 alpha, and unselected rows hide it with
		// 0.
		viewHolder.alphaView.setAlpha(selected ? 0.5f : 0f);

		// The foreground is set or cleared on every bind for the same recycling reason.
		viewHolder.container.setForeground(selected ? ContextCompat.getDrawable(getContext(), R.drawable.imagepicker_ic_selected)
				: null);

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click listener is called on every click, with the would-be new state. Its
				// result only matters when selecting; deselecting always goes ahead.
				boolean shouldSelect = itemClickListener.onImageClick(v, viewHolder.getAdapterPosition(), !selected);

				if (selected) {
					// This uses the position from bind time, not getAdapterPosition.
					removeSelected(image, position);
				} else {
					if (shouldSelect) {
						addSelected(image, position);
					}
				}
			}
		});

	}

	public void setOnImageSelectionListener(OnImageSelectionListener listener) {
		imageSelectionListener = listener;
	}

	/**
	 * This method does not check whether the image is already selected; the click path only calls
	 * it for unselected rows.
	 */
	public void addSelected(Image image, int position) {
		selectedImages.add(image);
		// The row is redrawn before the listener sees the new list.
		notifyItemChanged(position);
		notifySelectionChanged();
	}

	public void addAllSelected(List<Image> list) {
		// Images are added without a duplicate check and without notifying the adapter, so visible
		// rows keep their old look until they are rebound.
		selectedImages.addAll(list);
		notifySelectionChanged();
	}

	/**
	 * When no id matches, the list stays unchanged, but the row is still redrawn and the listener
	 * still called.
	 */
	public void removeSelected(Image image, int position) {
		Iterator<Image> it = selectedImages.iterator();

		while (it.hasNext()) {
			Image s = it.next();

			// Only the first match is removed.
			if (s.getId() == image.getId()) {
				it.remove();
				break;
			}
		}

		notifyItemChanged(position);
		notifySelectionChanged();
	}

	public void setData(List<Image> list) {
		// A null list keeps the current images, but the adapter still refreshes.
		if (list != null) {
			images.clear();
			images.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<Image> getSelectedImages() {
		// This returns the live selection list itself, so edits made through it skip both notify
		// and the selection listener.
		return selectedImages;
	}

	public void removeAllSelected() {
		// Clears the selection, redraws every row, and reports the empty list to the selection
		// listener.
		selectedImages.clear();
		notifyDataSetChanged();
		notifySelectionChanged();
	}

	@Override
	public int getItemCount() {
		return images.size();
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getInflater().inflate(R.layout.imagepicker_item_image, parent, false);
		return new ImageViewHolder(view);
	}

	/**
	 * The row's root view is cast to FrameLayout, so the item layout's root must be one. Its
	 * foreground carries the selected drawable.
	 */
	static class ImageViewHolder extends RecyclerView.ViewHolder {
		private FrameLayout container;
		private ImageView image;
		private View alphaView;
		private View gifIndicator;

		public ImageViewHolder(View itemView) {
			super(itemView);
			container = (FrameLayout) itemView;
			image = itemView.findViewById(R.id.image_thumbnail);
			alphaView = itemView.findViewById(R.id.view_alpha);
			gifIndicator = itemView.findViewById(R.id.gif_indicator);
		}
	}
}
