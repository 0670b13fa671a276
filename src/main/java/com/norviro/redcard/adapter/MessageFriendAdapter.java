/*
 * Binds friend entries to list_view_item_find_friend_nearby rows: name, content, age, time,
 * distance, new message dot, avatar, rank badge or rank layer, sex styling and divider. Each
 * visibility is set in both directions on every bind, since recycled rows keep the previous
 * entry's state. The public selectable flag changes both the avatar fallback and what is hidden,
 * and it reaches MessageFriendClickListener through the adapter, which picks the chat to open.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.FriendList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageFriendAdapter extends BaseAdapter {

	Activity activity;
	List<FriendList> friends = new ArrayList<FriendList>();
	MessageFriendViewHolder holder = null;
	ViewWrapper viewHelper = null;
	public boolean selectable = false; // when true, clicks open a chat with the
										// friend and sex/distance are hidden

	public MessageFriendAdapter(Activity act) {
		this.activity = act;
	}

	public void setFriends(List<FriendList> friends) {
		this.friends = friends;
		notifyDataSetChanged();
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

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_view_item_find_friend_nearby, null);
			holder = new MessageFriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageFriendViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		FriendList friend = friends.get(position);
		viewHelper.wrap(holder.nameView).setText(
				friends.get(position).getFriendName());
		viewHelper.wrap(holder.contentView).setText(
				friends.get(position).getContent());
		viewHelper.wrap(holder.ageView).setText(
				friends.get(position).getFriendAge() + "");
		viewHelper.wrap(holder.timeView).setText(
				friends.get(position).getTime());
		viewHelper.wrap(holder.contentView).setText(
				friends.get(position).getContent());
		viewHelper.wrap(holder.distanceView).setText(
				friends.get(position).getFriendDistance());
		Logger.debug("更新状态" + friends.get(position).getHaveNewMessage());
		// Only the value 1 shows the dot; any other value hides it.
		if(friends.get(position).getHaveNewMessage() == 1){
			viewHelper.wrap(holder.newMessageIcon).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.newMessageIcon).setBackgroundResource(R.drawable.icon_dot_2);
		}else{
			viewHelper.wrap(holder.newMessageIcon).setVisibility(View.GONE);
		}

		// sex and distance are hidden for unknown sex or selectable friends
		final boolean unknownSex = friend.getFriendSex() == -1;
		// A sex value of -1 counts as unknown. Only selectable rows fall back to the default
		// avatar when the image string is null or empty; other rows pass the string to setImageUrl
		// as it is.
		if (selectable && TextUtils.isEmpty(friend.getFriendImage())) {
			holder.avatar.setImageResource(R.drawable.default_rider_avatar);
		} else {
			viewHelper.wrap(holder.avatar).setImageUrl(
					friends.get(position).getFriendImage());
		}
		// Both views are hidden for unknown sex or in selectable mode; a friend with sex 0 in a
		// non-selectable list shows both.
		if (unknownSex || selectable) {
			holder.sexLayout.setVisibility(View.GONE);
			holder.distanceView.setVisibility(View.GONE);
		} else {
			holder.sexLayout.setVisibility(View.VISIBLE);
			holder.distanceView.setVisibility(View.VISIBLE);
		}

		// The divider is dropped only at position 0.
		if (position == 0) {
			viewHelper.wrap(holder.divider).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.divider).setVisibility(View.VISIBLE);
		}
		
		// Ranks 1 to 4 each hide the rank layer and show the badge with its own drawable; any
		// other rank, such as 0 or 5, hides the badge and shows the rank layer. Nothing in this
		// method writes text into that layer.
		if((friends.get(position).getFriendRanking()) ==1){
			//显示勋章  隐藏排名
			viewHelper.wrap(holder.rankLayer).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankBadge).setVisibility(View.VISIBLE);
			//显示勋章的资源
			viewHelper.wrap(holder.rankBadge).setImageResource(R.drawable.xunzhang_gold);
		}else if((friends.get(position).getFriendRanking())==2){
			viewHelper.wrap(holder.rankLayer).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankBadge).setVisibility(View.VISIBLE);
			//显示勋章的资源
			viewHelper.wrap(holder.rankBadge).setImageResource(R.drawable.xunzhang_silver);
		}else if((friends.get(position).getFriendRanking())==3){
			viewHelper.wrap(holder.rankLayer).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankBadge).setVisibility(View.VISIBLE);
			//显示勋章的资源
			viewHelper.wrap(holder.rankBadge).setImageResource(R.drawable.xunzhang_bronze);
		}else if((friends.get(position).getFriendRanking())==4){
			viewHelper.wrap(holder.rankLayer).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankBadge).setVisibility(View.VISIBLE);
			//显示勋章的资源
			viewHelper.wrap(holder.rankBadge).setImageResource(R.drawable.xunzhang_tongzhi);
		}else{
			viewHelper.wrap(holder.rankBadge).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankLayer).setVisibility(View.VISIBLE);
		}
		
		// Sex 0 gets the boy shape and male icon; every other value, including -1, gets the girls
		// shape and female icon, even when the layout is hidden.
		if (friends.get(position).getFriendSex() == 0) {
			viewHelper.wrap(holder.sexLayout).setBackgroundResource(R.drawable.shape_boy);
			viewHelper.wrap(holder.genderIcon).setBackgroundResource(R.drawable.ic_male);
		} else {
			viewHelper.wrap(holder.sexLayout).setBackgroundResource(R.drawable.shape_girls);
			viewHelper.wrap(holder.genderIcon).setBackgroundResource(R.drawable.ic_female);
		}
		
		// The listener gets the entry and unknownSex as they are now, plus the position, which it
		// uses to read the list again at click time.
		viewHelper.wrap(convertView).setOnClick(
				new MessageFriendClickListener(this, position, friend, unknownSex));

		return convertView;
	}

}
