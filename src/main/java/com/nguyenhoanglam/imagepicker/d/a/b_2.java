package com.nguyenhoanglam.imagepicker.d.a;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the picker's adapters: a() the context, b() the thumbnail loader, c() the inflater of rows.
 */
public abstract class b_2<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

	private final Context a;
	private final com.nguyenhoanglam.imagepicker.b.a_2 b = new com.nguyenhoanglam.imagepicker.b.a_2();
	private final LayoutInflater c;

	public b_2(Context context, com.nguyenhoanglam.imagepicker.ui.imagepicker.b_2 config) {
		this.a = context;
		this.c = LayoutInflater.from(context);
	}

	public Context a() {
		return a;
	}

	public com.nguyenhoanglam.imagepicker.b.a_2 b() {
		return b;
	}

	public LayoutInflater c() {
		return c;
	}
}
