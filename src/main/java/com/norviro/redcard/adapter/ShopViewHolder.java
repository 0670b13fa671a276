/*
 * Caches the views of a shop row laid out with the friend-item ids. Name, subtitle, price and tag
 * map to the nickname, signature, cp and ranking ids. Title and icon map to the sex-age text and
 * the sex icon. The two layouts map to the sex and distance containers, and countView to
 * btn_apply.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class ShopViewHolder {
	TextView nameView;
	TextView subtitleView;
	RoundImageView avatarView;
	TextView titleView;
	ImageView iconView;
	TextView priceView;
	View dividerView;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView tagView;
	TextView countView;

	public ShopViewHolder(View view) {
		nameView = (TextView) view.findViewById(R.id.my_friend_item_nickname);
		// The avatar must be a RoundImageView in the layout, or the cast throws.
		avatarView = (RoundImageView) view.findViewById(R.id.item_avatar);
		iconView = (ImageView) view.findViewById(R.id.my_friend_item_sex_icon);
		titleView = (TextView) view.findViewById(R.id.my_friend_item_sex_age);
		subtitleView = (TextView) view
				.findViewById(R.id.my_friend_item_signature);
		priceView = (TextView) view
				.findViewById(R.id.my_friend_item_cp);
		dividerView = view.findViewById(R.id.my_friend_item_divider);
		leftLayout = (LinearLayout) view.findViewById(R.id.my_friend_item_sex_layout);
		rightLayout = (LinearLayout) view.findViewById(R.id.my_friend_item_distance_layout);
		tagView = (TextView) view.findViewById(R.id.my_friend_item_ranking);
		countView = (TextView) view.findViewById(R.id.btn_apply);
	}
}
