/*
 * Binds a friends list to item_myfriend rows. Each row shows name, avatar, signature, age,
 * distance, cp and ranking, plus a gender badge, and a tap opens the friend's profile. Rows are
 * recycled through a MyFriendViewHolder stored as the view tag, and a ViewWrapper around the row
 * applies each value. The holder and helper fields are overwritten on every getView call, so they
 * hold only the most recently bound row.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.MyFriend;

import java.util.ArrayList;
import java.util.List;

public class MyFriendAdapter extends BaseAdapter {
	List<MyFriend> friends = new ArrayList<MyFriend>();
	Activity activity;
	MyFriendViewHolder holder = null;
	ViewWrapper helper = null;
	
	public MyFriendAdapter(Activity a) {
		this.activity = a;
	}
	
	/**
	 * Stores the list by reference and refreshes; a null list is allowed and counts as zero rows.
	 */
	public void setFriends(List<MyFriend> friends){
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends==null?0:friends.size();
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_myfriend, null);
			holder = new MyFriendViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MyFriendViewHolder)convertView.getTag();
		}
		helper = new ViewWrapper(convertView);
		
		helper.wrap(holder.nameText).setText(friends.get(position).getFriendName());
		helper.wrap(holder.avatar).setImageUrl(friends.get(position).getFriendImage());
		helper.wrap(holder.signatureText).setText(friends.get(position).getFriendSignature());
		// Appending "" turns each numeric value into its decimal text before display.
		helper.wrap(holder.ageText).setText(friends.get(position).getFriendAge()+"");
		helper.wrap(holder.distanceText).setText(friends.get(position).getFriendDistance()+"");
		helper.wrap(holder.cpText).setText(friends.get(position).getFriendcp()+"");
		helper.wrap(holder.rankingText).setText(friends.get(position).getFriendRanking()+"");
		if(position==0){
			helper.wrap(holder.divider).setVisibility(View.GONE);
		}else{
			helper.wrap(holder.divider).setVisibility(View.VISIBLE);
		}
		// Sex 0 picks the female background and icon; any other value, such as 1, gets the male
		// pair. Both branches set both views, so a recycled row never keeps the previous friend's
		// badge.
		if(friends.get(position).getFriendSex()==0){
			helper.wrap(holder.sexContainer).setBackgroundResource(R.drawable.bg_sex_f);
			helper.wrap(holder.sexIcon).setBackgroundResource(R.drawable.friends_sex_female);
		}else{
			helper.wrap(holder.sexContainer).setBackgroundResource(R.drawable.bg_sex_m);
			helper.wrap(holder.sexIcon).setBackgroundResource(R.drawable.friends_sex_male);
		}
		helper.wrap(convertView).setOnClick(new MyFriendClickListener(this, position));
		return convertView;
	}

}
