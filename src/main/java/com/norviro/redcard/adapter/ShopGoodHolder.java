/*
 * Caches a shop good row's title, rounded image and two price views. They are looked up once when
 * the row is inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class ShopGoodHolder {
	TextView title;
	RoundImageView image;
	TextView price;
	TextView originalPrice;
	public ShopGoodHolder(View v) {
		title         = (TextView)v.findViewById(R.id.title);
		image         = (RoundImageView)v.findViewById(R.id.image);
		price         = (TextView)v.findViewById(R.id.price);
		originalPrice = (TextView)v.findViewById(R.id.original_price);
		// The corner radius is set once here, so it does not have to be reapplied on every bind.
		image.setCornerRadius(10.0F);
	}
}
