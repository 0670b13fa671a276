/*
 * Caches the name text and image views of one category row so binding does not search the layout
 * each time.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class ClassifyOneViewHolder {
	TextView nameView;
	ImageView imageView;
	
	public ClassifyOneViewHolder(View root) {
		this.nameView = (TextView) root.findViewById(R.id.tv_classify_two);
		this.imageView = (ImageView) root.findViewById(R.id.iv_classify_two);
	}
}
