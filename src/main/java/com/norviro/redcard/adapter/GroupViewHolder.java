/*
 * Caches a group row's views using the friend-item ids. The introduction text goes into the
 * signature view, while the divider and distance use the friend ids, so the group layout must
 * declare those ids.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class GroupViewHolder {
	TextView nameView;
	ImageView avatarView;
	TextView introduceView;
	TextView distanceView;
	View dividerView;

	public GroupViewHolder(View view) {
		nameView = (TextView) view.findViewById(R.id.my_friend_item_nickname);
		avatarView = (ImageView) view.findViewById(R.id.item_avatar);
		introduceView = (TextView) view
				.findViewById(R.id.my_friend_item_signature);	
		dividerView = view.findViewById(R.id.my_friend_item_divider);
		distanceView = (TextView)view
				.findViewById(R.id.my_friend_item_distance);
	}
}
