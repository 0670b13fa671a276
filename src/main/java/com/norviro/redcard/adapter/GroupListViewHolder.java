/*
 * Holds the name, round avatar, introduction and divider views of a group row, found once by id
 * when the row is inflated and reused for every later bind.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class GroupListViewHolder {
	TextView nameView; // 0 name group
	RoundImageView imageView; // 1 icon
	TextView introView; // 2 introduction
	View divider;

	public GroupListViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.name_view);
		imageView = (RoundImageView) convertView.findViewById(R.id.avatar);
		introView = (TextView) convertView.findViewById(R.id.intro_view);
		divider = convertView.findViewById(R.id.divider);
	}
}
