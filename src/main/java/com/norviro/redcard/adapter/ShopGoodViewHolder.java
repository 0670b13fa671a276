/*
 * Keeps the name, image and price views of a shop good cell, looked up by id once at inflation and
 * reused when the cell is recycled.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class ShopGoodViewHolder {
	TextView nameView; // 0 name
	ImageView imageView; // 1 icon
	TextView priceView; // 2 price

	public ShopGoodViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.shop_good_name_view);
		imageView = (ImageView) convertView.findViewById(R.id.shop_good_image_view);
		priceView = (TextView) convertView.findViewById(R.id.shop_good_price_view);
	}
}
