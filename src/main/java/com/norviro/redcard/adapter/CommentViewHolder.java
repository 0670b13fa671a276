/*
 * Caches the commenter name and comment text views of one comment row so that CommentListAdapter
 * can refill recycled rows without lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class CommentViewHolder {

	public CommentViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.tv_name);
		contentView = (TextView) convertView.findViewById(R.id.tv_comment);
	}

	TextView nameView;
	TextView contentView;
}
