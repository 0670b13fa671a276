/*
 * Lists size options as text cells, each showing model and size, and highlights the one whose
 * position matches the selected index. Both setters trigger a redraw; the adapter keeps no holder
 * and looks up the text view on every bind.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.VDetailsSize;

import java.util.List;

public class SizeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<VDetailsSize> sizes;
	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int selectedPosition = -1;

	public SizeAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setSizes(List<VDetailsSize> sizes) {
		// A null list is ignored, so the previous sizes stay on screen.
		if (sizes != null) {
			this.sizes = sizes;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return sizes == null ? 0 : sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_v_good_size, null);
		}
		VDetailsSize size = sizes.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		// Model "M" and size "42" show as "M 42".
		tv.setText(size.getModel() + " " + size.getSize());
		// The background is set in both branches so a recycled cell does not keep an old
		// highlight.
		if (position == selectedPosition) {
			tv.setBackgroundResource(R.drawable.v_good_size_bg_highlight);
		} else {
			tv.setBackgroundResource(R.drawable.v_good_size_bg_normal);
		}
		return convertView;
	}

}
