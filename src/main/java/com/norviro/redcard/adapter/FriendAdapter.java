/*
 * Binds a list of MyFriend entries to rows showing name, signature, age, distance, cp value,
 * ranking and a gender badge, and opens a chat when a row is tapped. setFriends replaces the list
 * and refreshes. getView reuses a recycled row's FindFriendViewHolder from its tag and writes each
 * field through a ViewWrapper. It then attaches a FindFriendClickListener, which reads the friends
 * and activity fields at click time.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.MyFriend;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseAdapter {
	/**
	 * Package-visible so that FindFriendClickListener can read it; setFriends may set it to null,
	 * which getCount treats as an empty list.
	 */
	List<MyFriend> friends = new ArrayList<MyFriend>();
	FindFriendViewHolder holder = null;
	ViewWrapper viewHelper = null;
	Activity activity;

	public FriendAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setFriends(List<MyFriend> friends) {
		this.friends = friends;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_my_friend_listview_item, null);
			holder = new FindFriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FindFriendViewHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(friends.get(position).getFriendName());
		viewHelper.wrap(holder.signatureView).setText(friends.get(position).getFriendSignature());
		// Concatenating with an empty string turns each value into text before it reaches setText,
		// so an age of 25 becomes "25".
		viewHelper.wrap(holder.ageView).setText(""+friends.get(position).getFriendAge());
		viewHelper.wrap(holder.distanceView).setText(""+friends.get(position).getFriendDistance());
		viewHelper.wrap(holder.cpView).setText(""+friends.get(position).getFriendcp());
		viewHelper.wrap(holder.rankingView).setText(""+friends.get(position).getFriendRanking());
		// 头像没做，待实现

		// 设置分割线的可见性：第一个为不显示
		if (position == 0) {
			viewHelper.wrap(holder.dividerView).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.dividerView).setVisibility(View.VISIBLE);
		}
		// 设置性别布局
		if (friends.get(position).getFriendSex() == 0) {
			// Only sex 0 selects the boy background and male icon; every other value takes the
			// else branch.
			viewHelper.wrap(holder.genderLayout).setBackgroundResource(
					R.drawable.product_detail_evaluation_gender_bg_boy);
			viewHelper.wrap(holder.sexIconView).setBackgroundResource(R.drawable.my_friend_male);
		} else {
			// 女设置为 product_detail_evaluation_gender_bg_girl
			viewHelper.wrap(holder.genderLayout).setBackgroundResource(
					R.drawable.product_detail_evaluation_gender_bg_girl);
			viewHelper.wrap(holder.sexIconView).setBackgroundResource(
					R.drawable.my_friend_female);

		}
		// The listener captures this row's position at bind time.
		viewHelper.wrap(convertView).setOnClick(new FindFriendClickListener(this, position));
		return convertView;
	}
}
