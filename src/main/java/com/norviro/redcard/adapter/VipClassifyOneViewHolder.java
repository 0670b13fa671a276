/*
 * Caches the name text and the divider of one first-level row so that selection can toggle the
 * divider.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class VipClassifyOneViewHolder {
	TextView nameView;
	View divider;
	
	public VipClassifyOneViewHolder(View root) {
		this.nameView = (TextView) root.findViewById(R.id.tv_classify_one);
		this.divider = root.findViewById(R.id.view_divider_horizental);
	}
}
