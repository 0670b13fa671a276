/*
 * Holds the views of one friend row, looked up once per inflated row so MyFriendAdapter can rebind
 * a recycled row without searching the layout again.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class MyFriendViewHolder {
	TextView nameText;
	RoundImageView avatar;
	ImageView sexIcon;
	TextView ageText;
	TextView signatureText;
	TextView distanceText;
	TextView cpText;
	View divider;
	LinearLayout sexContainer;
	TextView rankingText;
	
	public MyFriendViewHolder(View view) {
		nameText = (TextView)view.findViewById(R.id.tv_item_myfriend_name);
		avatar = (RoundImageView)view.findViewById(R.id.civ_item_myfriend_avatar);
		sexIcon = (ImageView)view.findViewById(R.id.iv_item_myfriend_sex);
		ageText = (TextView)view.findViewById(R.id.tv_item_myfriend_age);
		signatureText = (TextView)view.findViewById(R.id.tv_item_myfriend_signature);
		distanceText = (TextView)view.findViewById(R.id.tv_item_myfriend_distance);
		cpText = (TextView)view.findViewById(R.id.tv_item_myfriend_cp);
		// The divider is kept as a plain View and the sex badge as a LinearLayout, since the
		// adapter only changes their visibility or background, never their text.
		divider = view.findViewById(R.id.divider);
		sexContainer = (LinearLayout)view.findViewById(R.id.ll_item_myfriend_sex);
		rankingText = (TextView)view.findViewById(R.id.friend_order);
	}

}
