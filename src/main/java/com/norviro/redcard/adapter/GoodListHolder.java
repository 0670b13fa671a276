/*
 * Caches the name, image, price, coupon, sales and extra views of one list_goodlist_item row for
 * GoodSearchResultAdapter.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class GoodListHolder {
	// UI控件
	TextView nameView;
	ImageView imageView;

	TextView originalPriceView;
	TextView priceView;
	TextView couponView;
	TextView salesView;
	TextView extraView;

	public GoodListHolder(View view) {
		super();

		this.nameView = (TextView) view.findViewById(R.id.goodsName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_goods);

		// Go by the ids here. originalPriceView is the price view and priceView is the
		// original_price view, so the original price ends up in the view with the price id.
		this.originalPriceView = (TextView) view.findViewById(R.id.price);
		this.priceView = (TextView) view.findViewById(R.id.original_price);
		this.couponView = (TextView) view.findViewById(R.id.couponValue);
		this.salesView = (TextView) view.findViewById(R.id.stock);
		this.extraView = (TextView) view.findViewById(R.id.discount);
	}
}
