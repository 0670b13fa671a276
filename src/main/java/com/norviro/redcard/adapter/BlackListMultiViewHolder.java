/*
 * Caches the child views of one row layout for BlackListMultiAdapter, so a recycled row can skip
 * the findViewById lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.widget.RoundImageView;

final class BlackListMultiViewHolder{
	TextView name;
	TextView letter;
	RoundImageView avatar;
	TextView age;
	TextView cp;
	TextView ranking;
	ImageView sexIcon;
	TextView signature;
	ImageView selectIcon;
	View divider;
	LinearLayout sexLayout;
}
