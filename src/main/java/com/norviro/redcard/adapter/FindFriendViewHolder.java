/*
 * Caches the views of one friend row, looked up by id once when FriendAdapter inflates
 * activity_my_friend_listview_item, so recycled rows are rebound without searching again. Each
 * cast assumes the layout declares that id with the matching widget type. An id absent from the
 * layout leaves its field null.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class FindFriendViewHolder {
	TextView nameView;
	ImageView avatarView;
	ImageView sexIconView;
	TextView ageView;
	TextView signatureView;
	TextView distanceView;
	TextView cpView;
	View dividerView;
	LinearLayout genderLayout;
	TextView rankingView;

	public FindFriendViewHolder(View view) {
		nameView = (TextView) view.findViewById(R.id.my_friend_item_nickname);
		avatarView = (ImageView) view.findViewById(R.id.item_avatar);
		sexIconView = (ImageView) view
				.findViewById(R.id.my_friend_item_sex_icon);
		ageView = (TextView) view
				.findViewById(R.id.my_friend_item_sex_age);
		signatureView = (TextView) view
				.findViewById(R.id.my_friend_item_signature);
		distanceView = (TextView) view
				.findViewById(R.id.my_friend_item_distance);
		cpView = (TextView) view
				.findViewById(R.id.my_friend_item_cp);
		dividerView = view.findViewById(R.id.my_friend_item_divider);
		genderLayout = (LinearLayout) view
				.findViewById(R.id.my_friend_item_sex_layout);
		rankingView = (TextView) view
				.findViewById(R.id.my_friend_item_ranking);
	}
}
