/*
 * Holds what both picker adapters share: a context for drawables, one ImageLoader per adapter, and
 * an inflater created once from that context.
 */
package com.nguyenhoanglam.imagepicker.ui.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.helper.ImageLoader;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.Config;

/**
 * Base of the picker's adapters: the context, the thumbnail loader and the inflater of rows.
 */
public abstract class BaseListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

	private final Context context;
	private final ImageLoader imageLoader = new ImageLoader();
	private final LayoutInflater inflater;

	public BaseListAdapter(Context context, Config config) {
		this.context = context;
		// The inflater comes from the given context, so inflated rows use that context's theme.
		this.inflater = LayoutInflater.from(context);
	}

	public Context getContext() {
		return context;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}
}
