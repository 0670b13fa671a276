/*
 * Holds the title, rounded image, price and summary views of an item row. They are looked up once
 * from the inflated view so binds can reuse them.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class ItemHolder {
	TextView title;
	RoundImageView image;
	TextView price;
	TextView summary;
	public ItemHolder(View v) {
		title = (TextView)v.findViewById(R.id.item_title);
		image = (RoundImageView)v.findViewById(R.id.item_image);
		price = (TextView)v.findViewById(R.id.item_price);
		summary = (TextView)v.findViewById(R.id.summary);
	}
}
