/*
 * Holds the child views of one blacklist row. BlackListAdapter.getView finds them once and keeps
 * the holder in the row's tag, so recycled rows skip repeated lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.widget.RoundImageView;

final class BlackListViewHolder {

	TextView letterView;
	TextView nameView;
	View letterDivider;
	RoundImageView avatarView;
	TextView rankingView;
	ImageView sexIcon;
	TextView ageView;
	TextView signatureView;
	TextView cpView;
	LinearLayout sexBackground;
}
