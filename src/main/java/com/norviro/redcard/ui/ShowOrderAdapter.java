/*
 * Feeds the order photo grid from the activity's bitmaps list, appending an add-picture cell while
 * fewer than six photos exist. Cells reuse ImageViewHolder tags. Photo cells get a remove button
 * whose listener deletes that position and asks the activity to refresh the grid.
 */
package com.norviro.redcard.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.norviro.redcard.R;

public  class ShowOrderAdapter extends BaseAdapter {
	final ShowOrderActivity activity;
	private int selectedPosition = -1;//选中的位置
	private LayoutInflater inflater;
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	public ShowOrderAdapter(ShowOrderActivity activity,Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// 未满6张时多出一格用于添加图片
		return activity.bitmaps.size()<6?activity.bitmaps.size()+1:activity.bitmaps.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
		
	}

	@Override
	public long getItemId(int id) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder(this);

			convertView = inflater.inflate(R.layout.show_order_photo_item, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.slide_to_right_img);
			holder.button = (Button) convertView.findViewById(R.id.photo_item_edit);
			convertView.setTag(holder);

		} else {

			holder = (ImageViewHolder) convertView.getTag();
		}
		// The cell just past the last photo is the add cell: 3 photos give 4 cells, and index 3
		// shows the add icon without a remove button.
		if (position == activity.bitmaps.size()) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
			holder.button.setVisibility(View.GONE);
			if (position == 8) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setImageBitmap(activity.bitmaps.get(position));
			holder.button.setVisibility(View.VISIBLE);

			// A new listener is created on each bind and captures this position, so the grid must
			// be redrawn after a removal for the indices to match.
			holder.button.setOnClickListener(new PhotoRemoveListener(this,position));
			

		}

		return convertView;
	}

	
}
