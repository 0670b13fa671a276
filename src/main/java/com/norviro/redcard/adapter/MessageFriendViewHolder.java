/*
 * Caches every child view of a friend row, found by id once when the row is inflated;
 * MessageFriendAdapter reads these fields on each bind to set text, images, backgrounds and
 * visibility.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class MessageFriendViewHolder {
	TextView nameView; // 1 name
	ImageView avatar; // 2 avatar
	ImageView rankBadge; // 3 rank badge
	ImageView genderIcon; // 4 gender icon
	TextView ageView; // 5 age
	TextView contentView; // 6 content
	TextView timeView; // 7 time
	TextView distanceView; // 8 distance
	ImageView newMessageIcon; // 0 new message dot
	View divider;
	/**
	 * Hidden as one unit by the adapter for unknown sex or selectable lists, and given a
	 * background by sex.
	 */
	LinearLayout sexLayout;// 性别 年龄布局包含的线性布局

	/**
	 * Shown only when the rank is not 1 to 4, in place of the rank badge.
	 */
	View rankLayer;// 包含性排名数字的布局

	public MessageFriendViewHolder(View v) {
		nameView = (TextView) v.findViewById(R.id.name_view);
		avatar = (ImageView) v.findViewById(R.id.avatar);
		rankBadge = (ImageView) v.findViewById(R.id.rank_badge);
		genderIcon = (ImageView) v.findViewById(R.id.gender_icon);
		ageView = (TextView) v.findViewById(R.id.age_view);
		contentView = (TextView) v.findViewById(R.id.content_view);
		timeView = (TextView) v.findViewById(R.id.time_view);
		distanceView = (TextView) v.findViewById(R.id.distance_view);
		newMessageIcon = (ImageView) v.findViewById(R.id.new_message_icon);
		divider = v.findViewById(R.id.divider);
		sexLayout = (LinearLayout) v.findViewById(R.id.sex_layout);

		rankLayer = v.findViewById(R.id.rank_layer);
	}
}
