/*
 * Shows a ranked list of friends in item_friend rows. Each row has the friend's name, avatar,
 * signature, age, distance, cp and ranking values, a sex badge, and a rank icon for the first four
 * positions. setFriends also writes every friend's current name into the local chat records before
 * redrawing. Tapping a row opens a chat with that friend through FriendSearchClickListener, which
 * reads friends and activity from this adapter.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.MyFriend;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {

	List<MyFriend> friends = new ArrayList<MyFriend>();
	Activity activity;

	public FriendSearchAdapter(Activity a) {
		this.activity = a;
	}

	public void setFriends(List<MyFriend> pItems) {
		// The list must not be null here, because the loop reads its size; only getCount tolerates
		// null.
		friends = pItems;
		// The user id is turned into a string once and passed with each friend's name update,
		// keyed by the friend code.
		String userId = SJLMApp.getAppData(activity).getUserId() + "";
		// keep the stored chat records in sync with the current friend names
		for (int i = 0; i < friends.size(); i++) {
			new ChatDao(activity).updateFriendName(friends.get(i).getFriendName(),
					userId, friends.get(i).getFriendCode() + "");
		}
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

	FriendSearchViewHolder holder = null;
	ViewWrapper viewHelper = null;

	@Override
	public View getView(int pPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_friend, null);
			holder = new FriendSearchViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FriendSearchViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(
				friends.get(pPosition).getFriendName());
		viewHelper.wrap(holder.avatarView).setImageUrl(
				friends.get(pPosition).getFriendImage());
		viewHelper.wrap(holder.signatureView).setText(
				friends.get(pPosition).getFriendSignature());
		viewHelper.wrap(holder.ageView).setText(
				friends.get(pPosition).getFriendAge() + "");
		viewHelper.wrap(holder.distanceView).setText(
				friends.get(pPosition).getFriendDistance() + "");
		viewHelper.wrap(holder.cpView).setText(
				friends.get(pPosition).getFriendcp() + "");
		viewHelper.wrap(holder.rankingView).setText(
				friends.get(pPosition).getFriendRanking() + "");
		// The header divider is hidden on the top row and shown on every other row.
		if (pPosition == 0) {
			viewHelper.wrap(holder.firstRankMark).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.firstRankMark).setVisibility(View.VISIBLE);
		}
		// Positions 0 to 3 show a rank icon (first, second, third, fourth) and hide the second
		// mark. From position 4 on, the icon is hidden and the second mark is shown. Example:
		// position 2 shows icon_rank_third.
		if (pPosition == 0) {
			viewHelper.wrap(holder.secondRankMark).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankIcon).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.rankIcon).setImageResource(
					R.drawable.icon_rank_first);
		} else if (pPosition == 1) {
			viewHelper.wrap(holder.secondRankMark).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankIcon).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.rankIcon).setImageResource(
					R.drawable.icon_rank_second);
		} else if (pPosition == 2) {
			viewHelper.wrap(holder.secondRankMark).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankIcon).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.rankIcon).setImageResource(
					R.drawable.icon_rank_third);
		} else if (pPosition == 3) {
			viewHelper.wrap(holder.secondRankMark).setVisibility(View.GONE);
			viewHelper.wrap(holder.rankIcon).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.rankIcon).setImageResource(
					R.drawable.icon_rank_fourth);
		} else {
			viewHelper.wrap(holder.rankIcon).setVisibility(View.GONE);
			viewHelper.wrap(holder.secondRankMark).setVisibility(View.VISIBLE);
			viewHelper.wrap(holder.rankIcon).setImageResource(
					R.drawable.icon_rank_fourth);
		}
		// Sex code 0 picks the female drawables; any other value picks the male ones.
		if (friends.get(pPosition).getFriendSex() == 0) {
			viewHelper.wrap(holder.sexBackground).setBackgroundResource(
					R.drawable.female_background);
			viewHelper.wrap(holder.sexIcon).setBackgroundResource(
					R.drawable.female);
		} else {
			viewHelper.wrap(holder.sexBackground).setBackgroundResource(
					R.drawable.male_background);
			viewHelper.wrap(holder.sexIcon).setBackgroundResource(R.drawable.male);
		}
		// The listener captures the position so the tap opens the chat with this row's friend.
		viewHelper.wrap(convertView).setOnClick(
				new FriendSearchClickListener(this, pPosition));
		return convertView;
	}
}
