/*
 * Shows five rank rows, each with the same name and score text written in code; getItem and
 * getItemId return the position. Row views are found once at inflation and kept in a
 * RankViewHolder as the view's tag.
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

public class RankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Made with the adapter; a newly inflated row fills its fields before tagging, and a recycled
	 * row replaces it with the tag it carries.
	 */
	private RankViewHolder holder = new RankViewHolder();
	
	public RankAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_rank, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.rank_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.rank_name_view);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score_view);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		// The avatar view is looked up but not set here, so it shows whatever the layout gives it.
		holder.nameView.setText("拯救大兵张三");
		holder.scoreView.setText("4.4分");
		return convertView;
	}

}
