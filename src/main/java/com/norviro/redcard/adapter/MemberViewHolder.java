/*
 * Keeps the avatar and name views of a member cell, looked up by id once when the cell is
 * inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class MemberViewHolder {
	ImageView avatar; // 0 icon
	TextView nameView; // 1 name

	public MemberViewHolder(View convertView) {
		avatar = (ImageView) convertView.findViewById(R.id.avatar_view);
		nameView = (TextView) convertView.findViewById(R.id.member_name_view);
	}
}
