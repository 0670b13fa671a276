/*
 * Holds a comment row's name, content, time, rating bar and divider views, found by id once at
 * inflation so CommentAdapter can rebind recycled rows without searching again.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norviro.redcard.R;

class RatedCommentViewHolder {
	TextView nameView;
	TextView contentView;
	TextView timeView;
	RatingBar ratingBar;
	View divider;

	public RatedCommentViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.comment_name_view);
		contentView = (TextView) convertView.findViewById(R.id.comment_content_view);
		timeView = (TextView) convertView.findViewById(R.id.comment_time_view);
		divider = convertView.findViewById(R.id.divider);
		ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
	}
}
