/*
 * Caches the name text view of one third-level category row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class VipClassifyThreeViewHolder {
	TextView nameView;
	
	public VipClassifyThreeViewHolder(View root) {
		this.nameView = (TextView) root.findViewById(R.id.tv_classify_three);
	}
}
