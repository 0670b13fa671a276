/*
 * Binds two parallel string lists, the tracking texts and their times, to list rows. A view holder
 * caches each row's two TextViews. The row count follows infoList alone, so timeList must hold at
 * least as many entries as infoList.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;

import java.util.ArrayList;

/**
 * Lists a shipment's tracking steps: each row shows the step's text over its time. The two lists
 * are parallel and paired by index.
 */
public class ExpressDetailAdapter extends BaseAdapter {
	private final ArrayList<String> timeList;
	private final ArrayList<String> infoList;
	private final LayoutInflater inflater;

	public ExpressDetailAdapter(ArrayList<String> timeList, ArrayList<String> infoList, Context context) {
		this.timeList = timeList;
		this.infoList = infoList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null infoList gives zero rows, so getView is never asked for one.
		return infoList == null ? 0 : infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_express_detail_message, null);
			// The holder keeps both TextViews in the row's tag, so a recycled row skips
			// findViewById.
			holder = new ChildViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.express_info);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.express_time);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the strings of the
		// position it last held.
		holder.titleView.setText(infoList.get(position));
		holder.subtitleView.setText(timeList.get(position));
		return convertView;
	}
}
