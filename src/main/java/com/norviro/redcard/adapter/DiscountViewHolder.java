/*
 * Caches the ratio-keeping image and the name text of one discount row, found once per inflated
 * row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RatioImageView;

class DiscountViewHolder {
	RatioImageView imageView;
	TextView nameView;
	
	public DiscountViewHolder(View root) {
		this.imageView = (RatioImageView) root.findViewById(R.id.iv_content_icon);
		this.nameView = (TextView) root.findViewById(R.id.tv_vstore_classify_share);
	}
}
