/*
 * Shows a list of categories, each row a name and an icon read from a map, and highlights one
 * selected row. setSelectedPosition stores the index and triggers a redraw. getView then gives the
 * selected row a highlight background, accent text colour and the map's iconDown image. Every
 * other row gets no background, grey text and iconUp.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

import java.util.List;
import java.util.Map;

public class ClassifyAdapter extends BaseAdapter {
	/**
	 * Each map must hold classifyName, plus Integer drawable ids under iconUp and iconDown; a
	 * missing or non-Integer icon fails at the cast.
	 */
	private List<Map<String, Object>> items;
	private Context context;

	/**
	 * Starts at 0, so the first row is highlighted until another index is set; an index outside
	 * the list highlights no row.
	 */
	private int selectedPosition = 0;// 选中项
	int mode = 0;

	public ClassifyAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ClassifyViewHolder vh = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_find_classify_item, null);
			vh = new ClassifyViewHolder();
			view.setTag(vh);
			vh.nameView = (TextView) view
					.findViewById(R.id.activity_find_classify_item_name);
			vh.iconView = (ImageView) view
					.findViewById(R.id.activity_find_classify_item_icon);
		} else {
			vh = (ClassifyViewHolder) view.getTag();
		}
		vh.nameView.setText("" + items.get(position).get("classifyName"));

		// 判断是否选中
		vh.iconView.setBackgroundResource((Integer) items.get(position).get("iconUp"));
		if (selectedPosition == position) {
			view.setBackgroundResource(R.drawable.classify_item_background_p);
			vh.nameView.setTextColor(0xffb10147);
			vh.iconView.setBackgroundResource((Integer) items.get(position).get("iconDown"));

		} else {
			// Clears the highlight that a recycled row may still carry from an earlier time when
			// it was the selected one.
			view.setBackgroundDrawable(null);
			vh.nameView.setTextColor(0xff4c4c4c);
			vh.iconView.setBackgroundResource((Integer) items.get(position).get("iconUp"));

		}

		return view;
	}
}
