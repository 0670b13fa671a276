/*
 * Shows a list of AreaItem names, one inflated item_whole row each, with a divider above every row
 * except the first. setData swaps in a new list and refreshes the list view.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.AreaItem;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	List<AreaItem> pending = new ArrayList<AreaItem>();

	private Activity activity;
	private List<AreaItem> data = null;

	public ListItemAdapter(Activity activity, List<AreaItem> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * Replaces the backing list by reference; getCount and getView read it live on every call.
	 */
	public void setData(List<AreaItem> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaItem item = data.get(position);
		PlaceholderHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PlaceholderHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_whole, null);
		} else {
			viewHolder = (PlaceholderHolder) convertView.getTag();
		}
		// The first row hides the divider so the list does not start with a line. Every other row
		// shows it again, which matters because a recycled view keeps the last visibility set on
		// it.
		if (position == 0) {
			convertView.findViewById(R.id.tv_item_list_item_divider)
					.setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.tv_item_list_item_divider)
					.setVisibility(View.VISIBLE);
		}
		((TextView) convertView.findViewById(R.id.tv_list_ltem_area_name))
				.setText(data.get(position).getName());
		return convertView;
	}

}
