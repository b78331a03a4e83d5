package com.nguyenhoanglam.imagepicker.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.R;
import com.nguyenhoanglam.imagepicker.c.c_2;
import com.nguyenhoanglam.imagepicker.c.e;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * d holds the images that are shown and e holds the selected ones. After each change to the
 * selection, g, if set, receives e.
 */
public class b_2 extends com.nguyenhoanglam.imagepicker.d.a.b_2<b_2.b_3> {

	private c_2 f;
	private e g;

	private List<Image> d = new ArrayList<>();
	private List<Image> e = new ArrayList<>();

	public b_2(Context context, com.nguyenhoanglam.imagepicker.ui.imagepicker.b_2 config,
			List<Image> selected, c_2 callback) {
		super(context, config);
		this.f = callback;
		if (selected != null && !selected.isEmpty()) {
			this.e.addAll(selected);
		}
	}

	private boolean a(Image image) {
		for (Image selectedImage : e) {
			// Selection is matched with equals on b(), but removal in b(Image, int) compares a()
			// with ==. Both keys must identify the same image.
			if (selectedImage.b().equals(image.b())) {
				return true;
			}
		}
		return false;
	}

	private void f() {
		if (g != null) {
			g.a(e);
		}
	}

	@Override
	public void onBindViewHolder(final b_3 viewHolder, final int position) {

		final Image image = d.get(position);
		// selected is fixed at bind time and captured by the click handler. Until the row is
		// rebound, another click sees the old state.
		final boolean selected = a(image);

		b().a(image.b(), viewHolder.b);

		viewHolder.d.setVisibility(com.nguyenhoanglam.imagepicker.b.b_2.a(image) ? View.VISIBLE : View.GONE);

		// Selected rows show the view_alpha overlay at 0.5 alpha, and unselected rows hide it with
		// 0.
		viewHolder.c.setAlpha(selected ? 0.5f : 0f);

		viewHolder.a.setForeground(selected ? ContextCompat.getDrawable(a(), R.drawable.imagepicker_ic_selected)
				: null);

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// f.a is called on every click, with the would-be new state. Its result only
				// matters when selecting; deselecting always goes ahead.
				boolean shouldExecuteShouldSelect = f.a(v, viewHolder.getAdapterPosition(), !selected);

				if (selected) {
					// This uses the position from bind time, not getAdapterPosition.
					b(image, position);
				} else {
					if (shouldExecuteShouldSelect) {
						a(image, position);
					}
				}
			}
		});

	}

	public void a(e listener) {
		g = listener;
	}

	public void a(Image image, int position) {
		e.add(image);
		notifyItemChanged(position);
		f();
	}

	public void a(List<Image> list) {
		// Images are added without a duplicate check and without notifying the adapter, so visible
		// rows keep their old look until they are rebound.
		e.addAll(list);
		f();
	}

	public void b(Image image, int position) {
		Iterator<Image> it = e.iterator();

		while (it.hasNext()) {
			Image s = it.next();

			// Only the first match is removed.
			if (s.a() == image.a()) {
				it.remove();
				break;
			}
		}

		notifyItemChanged(position);
		f();
	}

	public void b(List<Image> list) {
		// A null list keeps the current images, but the adapter still refreshes.
		if (list != null) {
			d.clear();
			d.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<Image> d() {
		// This returns the live selection list itself, so edits made through it skip both notify
		// and g.
		return e;
	}

	public void e() {
		// Clears the selection, redraws every row, and reports the empty list to g.
		e.clear();
		notifyDataSetChanged();
		f();
	}

	@Override
	public int getItemCount() {
		return d.size();
	}

	@Override
	public b_3 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = c().inflate(R.layout.imagepicker_item_image, parent, false);
		return new b_3(view);
	}

	static class b_3 extends RecyclerView.ViewHolder {
		private FrameLayout a;
		private ImageView b;
		private View c;
		private View d;

		public b_3(View itemView) {
			super(itemView);
			a = (FrameLayout) itemView;
			b = (ImageView) itemView.findViewById(R.id.image_thumbnail);
			c = itemView.findViewById(R.id.view_alpha);
			d = itemView.findViewById(R.id.gif_indicator);
		}
	}
}
