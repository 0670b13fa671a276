/*
 * Looks up every child view of one rank row once, in the constructor, so RankListAdapter can
 * refill a recycled row without searching again. It is stored as the row view's tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class RankListViewHolder{
	TextView name;
	RoundImageView avatar;
	ImageView rankIcon;
	TextView rankNumber;
	ImageView sexIcon;
	TextView age;
	TextView distance;
	TextView cp;
	View firstRankView;
	LinearLayout sexLayout;
	TextView rebateScore;
	TextView consumeScore;

	/**
	 * Every field is set from the given row view here. An id absent from that layout leaves its
	 * field null.
	 */
	public RankListViewHolder(View convertView) {
		name = (TextView) convertView.findViewById(R.id.item_name);
		avatar = (RoundImageView) convertView.findViewById(R.id.item_avatar);
		rankIcon = (ImageView) convertView.findViewById(R.id.item_rank_icon);
		rankNumber = (TextView) convertView.findViewById(R.id.item_rank_number);
		sexIcon = (ImageView) convertView.findViewById(R.id.item_sex_icon);
		age = (TextView) convertView.findViewById(R.id.item_age);
		distance=(TextView) convertView.findViewById(R.id.item_distance);
		cp = (TextView) convertView.findViewById(R.id.item_cp);
		firstRankView = convertView.findViewById(R.id.item_first_divider);
		sexLayout = (LinearLayout)convertView.findViewById(R.id.item_sex_holder_layout);
		rebateScore = (TextView) convertView.findViewById(R.id.item_rebate_score);
		consumeScore = (TextView) convertView.findViewById(R.id.item_consume_score);
	}
}
