/*
 * Caches the name text and image views of one second-level category row, found once per inflated
 * row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class VipClassifyTwoViewHolder {
	TextView nameView;
	ImageView imageView;
	
	public VipClassifyTwoViewHolder(View root) {
		this.nameView = (TextView) root.findViewById(R.id.tv_classify_two);
		this.imageView = (ImageView) root.findViewById(R.id.iv_classify_two);
	}
}
