/*
 * Feeds the friend-circle photo grid from the activity's bitmaps list, adding a trailing
 * add-picture cell while fewer than 8 photos are present. Each photo cell's delete button gets a
 * listener bound to that cell's position, and a delete then rebuilds the grid through the
 * activity.
 */
package com.norviro.redcard.chat.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ScreenUtils;

public class PhotoGridAdapter extends BaseAdapter {

	final MyFriendCircleActivity activity;
	private int selectedPosition = -1;
	private LayoutInflater inflater;

	public PhotoGridAdapter(MyFriendCircleActivity activity, Context context){
		this.activity = activity;
		inflater = LayoutInflater.from(context);

		itemLayoutParams= new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(activity)/4 - DensityUtils.dip2px(activity, 5),  // 宽度
				ScreenUtils.getScreenWidth(activity)/4 - DensityUtils.dip2px(activity, 5)); // 高度
	}

	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	public int getCount(){
		// Example: 3 bitmaps give 4 cells, the last one being the add cell. 8 bitmaps give 8 cells
		// and no add cell.
		return activity.bitmaps.size() < 8 ? activity.bitmaps.size() + 1 : activity.bitmaps.size();
	}

	/**
	 * Placeholder values, since getView reads activity.bitmaps by position itself.
	 */
	public Object getItem(int index){return null;}

	public long getItemId(int id){return 0;}

	private AbsListView.LayoutParams itemLayoutParams;

	public View getView(int position, View convertView, ViewGroup parent){
		PhotoViewHolder holder;

		// A new cell inflates the item layout and keeps its image and delete button in a holder
		// tagged on the view, and a recycled cell reads that holder back.
		if(convertView == null){
			holder = new PhotoViewHolder(this);
			convertView = inflater.inflate(R.layout.item_published_grida, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.deleteButton = (Button) convertView.findViewById(R.id.item_grida_delete_button);
			convertView.setTag(holder);
		}else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// A position equal to the bitmap count is the add cell. It shows the add icon, decoded
		// from resources on each bind, and hides the delete button.
		if(position == activity.bitmaps.size()) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
			holder.deleteButton.setVisibility(View.GONE);
			if(position == 10) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			// Recycled views keep the visibility set earlier, so the delete button is shown again
			// for a cell reused from the add slot.
			holder.imageView.setImageBitmap(activity.bitmaps.get(position));
			holder.deleteButton.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the button to the position this cell shows now.
			holder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
		}

		return convertView;
	}
}
