/*
 * Lists moments posts in item_mycircleinfo rows. Each row shows the day and month cut from the
 * post's time string, the post's text and, when it has pictures, the first one. Tapping the
 * picture opens a viewer for all of the post's images through CircleImageClickListener.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.CircleImage;
import com.norviro.redcard.entitys.MyFriendCircleInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFriendCircleAdapter extends BaseAdapter{
	List<MyFriendCircleInfo> items = new ArrayList<MyFriendCircleInfo>();
	Activity activity;
	MyFriendCircleViewHolder holder = null;
	ViewWrapper helper = null;
	
	public MyFriendCircleAdapter(Activity a) {
		activity = a;
	}
	
	public void setItems(List<MyFriendCircleInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mycircleinfo, null);
			holder = new MyFriendCircleViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MyFriendCircleViewHolder)convertView.getTag();
		}
		helper = new ViewWrapper(convertView);
		
		// Characters 8–9 of the time string become the day and characters 5–6 the month. A string
		// shorter than 10 characters throws StringIndexOutOfBoundsException.
		helper.wrap(holder.day).setText(items.get(position).getTime().substring(8,10));
		helper.wrap(holder.month).setText(items.get(position).getTime().substring(5,7));
		helper.wrap(holder.content).setText(items.get(position).getContent());
		// With images, the first image shows and the text background becomes transparent, since
		// Color.alpha(0) is 0. Without images, the image view is removed and the text sits on
		// opaque light grey 0xFFE1E1E1.
		if(items.get(position).getImages().size()>0){
			helper.wrap(holder.image).setVisibility(View.VISIBLE);
			helper.wrap(holder.image).setImageUrl(((CircleImage) items.get(position).getImages().get(0)).getMessageImage());
			helper.wrap(holder.content).setBackgroundColor(Color.alpha(0));
		}else{
			helper.wrap(holder.image).setVisibility(View.GONE);
			helper.wrap(holder.content).setBackgroundColor(0xFFE1E1E1);
		}
		
		helper.wrap(holder.image).setOnClick(new CircleImageClickListener(this, position));
		return convertView;
	}

}
