/*
 * Holds the name text and image views of one recommendation row, looked up once when the row is
 * inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class RecommendationViewHolder{
	TextView name;
	ImageView image;
	
	public RecommendationViewHolder(View convertView) {
		name = (TextView) convertView.findViewById(R.id.item_goods_name);
		image = (ImageView) convertView.findViewById(R.id.item_image);
	}
}
