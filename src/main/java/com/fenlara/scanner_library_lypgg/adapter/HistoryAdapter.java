/*
 * Shows scan results in a RecyclerView, one row per result, and reports taps on rows.
 * onCreateViewHolder inflates the given layout and hands the current listener to each new holder,
 * and onBindViewHolder writes the result's content into the row. A tap sends the row view and its
 * shown text to that listener. The listener must be set before rows are created, because each
 * holder keeps the listener it was given.
 */
package com.fenlara.scanner_library_lypgg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlara.scanner_library_lypgg.R;
import com.fenlara.scanner_library_lypgg.ScanMarker;
import com.fenlara.scanner_library_lypgg.bean.ScanResult;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
	
	private Context context;
	
	private int layoutId;
	
	/**
	 * The list reference is stored as passed, so changes made to it outside show only after the
	 * adapter is notified.
	 */
	private List<ScanResult> items;
	
	private OnItemClickListener listener;
	
	public HistoryAdapter(final Context context, int layoutId, List<ScanResult> items,
						  ScanMarker marker) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
		ScanResult output = items.get(position);
		holder.contentView.setText(output.getContent());
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	@NonNull
	public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new HistoryViewHolder(view, listener);
	}
	
	public interface OnItemClickListener {
		void onItemClick(View view, String content);
	}
	
	public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		private OnItemClickListener listener;
		
		private TextView contentView;
		
		public HistoryViewHolder(View itemView, OnItemClickListener listener) {
			super(itemView);
			itemView.setOnClickListener(this);
			this.listener = listener;
			contentView = itemView.findViewById(R.id.lypgg_history_list_text);
		}
		
		@Override
		public void onClick(View view) {
			// The text is read back from the row, not from the list, so it is whatever
			// onBindViewHolder last wrote there.
			String content = contentView.getText().toString();
			listener.onItemClick(view, content);
		}
	}
}
