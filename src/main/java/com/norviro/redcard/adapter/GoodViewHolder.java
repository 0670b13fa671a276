/*
 * Caches the seven child views of a good cell, looked up once by id when the cell is inflated, so
 * binding does not search the view tree again; a field stays null if the layout has no matching
 * id.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class GoodViewHolder {
	TextView nameView; // 0 name
	ImageView imageView; // 1 icon
	TextView originalPriceView; // 2 original price
	TextView priceView; // 3 price
	TextView couponView; // 4 coupon
	TextView salesView; // 5 sales
	/**
	 * Bound to the view with id round_tv.
	 */
	TextView extraView; // 6 extras

	public GoodViewHolder(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.good_name_view);
		imageView = (ImageView) convertView.findViewById(R.id.good_image_view);
		originalPriceView = (TextView) convertView
				.findViewById(R.id.original_price_view);
		priceView = (TextView) convertView.findViewById(R.id.good_price_view);
		couponView = (TextView) convertView.findViewById(R.id.coupon_view);
		salesView = (TextView) convertView.findViewById(R.id.sales_view);
		extraView = (TextView) convertView.findViewById(R.id.round_tv);
	}
}
