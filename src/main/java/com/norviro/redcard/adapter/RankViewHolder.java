/*
 * Plain holder for a rank row's avatar, name and score views, filled in by RankAdapter.
 */
package com.norviro.redcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	ImageView avatar;
	TextView nameView;
	TextView scoreView;

}
