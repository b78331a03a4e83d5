package com.nguyenhoanglam.imagepicker.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.R;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter: each row shows an image loaded from the first entry of folder.b(), the text of
 * folder.a(), and the size of folder.b().
 */
public class a_2 extends com.nguyenhoanglam.imagepicker.d.a.b_2<a_2.b_2> {

	private com.nguyenhoanglam.imagepicker.c.b_2 e;
	private List<com.nguyenhoanglam.imagepicker.model.a_2> d = new ArrayList<>();

	public a_2(Context context, com.nguyenhoanglam.imagepicker.ui.imagepicker.b_2 config,
			com.nguyenhoanglam.imagepicker.c.b_2 listener) {
		super(context, config);
		this.e = listener;
	}

	@Override
	public void onBindViewHolder(b_2 viewHolder, int position) {
		final com.nguyenhoanglam.imagepicker.model.a_2 folder = d.get(position);

		// This reads element 0, so every item passed to a(List) must have a non-empty b() list, or
		// binding throws.
		b().a(((Image) folder.b().get(0)).b(), viewHolder.a);
		viewHolder.b.setText(folder.a());

		int photoCount = folder.b().size();
		// The count is turned into a String first, because setText(int) would treat the number as
		// a resource id.
		viewHolder.c.setText("" + photoCount);

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click passes the item bound to this row to the listener given in the
				// constructor.
				e.a(folder);

			}
		});

	}

	public void a(List<com.nguyenhoanglam.imagepicker.model.a_2> list) {
		// A null list keeps the current items, but the adapter still refreshes.
		if (list != null) {
			d.clear();
			d.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return d.size();
	}

	@Override
	public b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = c().inflate(R.layout.imagepicker_item_folder, parent, false);
		return new b_2(view);
	}

	static class b_2 extends RecyclerView.ViewHolder {
		private ImageView a;
		private TextView b;
		private TextView c;

		public b_2(View itemView) {
			super(itemView);
			a = (ImageView) itemView.findViewById(R.id.image_folder_thumbnail);
			b = (TextView) itemView.findViewById(R.id.text_folder_name);
			c = (TextView) itemView.findViewById(R.id.text_photo_count);
		}
	}
}
