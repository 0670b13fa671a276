/*
 * Caches the child views of one feed row: avatar, name, content, time, the like and comment icons,
 * the non-scrolling image grid, and the comment list with its wrapping layout. FriendCircleAdapter
 * creates one holder per inflated row and keeps it in the row's tag, so recycled rows are refilled
 * without findViewById.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.CircularImage;
import com.norviro.redcard.widget.NOScrollGridView;
import com.norviro.redcard.widget.NOScrollListView;

class FriendCircleViewHolder {

	public FriendCircleViewHolder(View convertView) {
		avatarView = (CircularImage) convertView.findViewById(R.id.circleImageView);
		nameView = (TextView) convertView.findViewById(R.id.tv_name_item);
		contentView = (TextView) convertView.findViewById(R.id.tv_content_item);
		imagesGrid = (NOScrollGridView) convertView.findViewById(R.id.gridview_item);
		timeView = (TextView) convertView.findViewById(R.id.tv_time_item);
		likeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
		commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon);
		commentList = (NOScrollListView) convertView.findViewById(R.id.comment_list);
		commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
	}

	CircularImage avatarView;
	TextView nameView;
	TextView contentView;
	NOScrollGridView imagesGrid;
	TextView timeView;
	ImageView likeIcon;
	ImageView commentIcon;
	/**
	 * Shown only when the entry has comments; otherwise the adapter hides commentLayout.
	 */
	NOScrollListView commentList;
	LinearLayout commentLayout;
}
