/*
 * Caches the child views of one friend row so that FriendSearchAdapter can refill recycled rows
 * without repeated lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class FriendSearchViewHolder {

	public FriendSearchViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.name);
		avatarView = (RoundImageView) convertView
				.findViewById(R.id.iv_people_header);
		// Shows the rank drawable for positions 0 to 3 and is hidden from position 4 on.
		rankIcon = (ImageView) convertView.findViewById(R.id.rank_icon);
		sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
		ageView = (TextView) convertView.findViewById(R.id.tv_age);
		signatureView = (TextView) convertView.findViewById(R.id.signature);
		distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
		cpView = (TextView) convertView.findViewById(R.id.tv_cp);
		// Taken from the header_divider view; the adapter hides it only on the top row.
		firstRankMark = convertView.findViewById(R.id.header_divider);
		sexBackground = (LinearLayout) convertView.findViewById(R.id.ll_sex);
		// Shown only on rows from position 4 on, in place of the rank icon.
		secondRankMark = convertView.findViewById(R.id.second_rank_mark);
		rankingView = (TextView) convertView.findViewById(R.id.ranking);
	}

	TextView nameView;
	RoundImageView avatarView;
	TextView rankingView;
	ImageView sexIcon;
	TextView ageView;
	TextView signatureView;
	TextView distanceView;
	ImageView rankIcon;
	TextView cpView;
	View firstRankMark;
	LinearLayout sexBackground;
	View secondRankMark;
}
