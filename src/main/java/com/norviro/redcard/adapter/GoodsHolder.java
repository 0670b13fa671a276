/*
 * Caches the name, image, price, stock and coupon views of a goods row, each found by its layout
 * id in the given view.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class GoodsHolder {
	// UI控件
	TextView nameView;
	ImageView imageView;

	TextView priceView;
	TextView originalPriceView;
	TextView stockView;
	TextView couponView;

	public GoodsHolder(View view) {
		super();
		this.nameView = (TextView) view.findViewById(R.id.goodsName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_goods);
		this.priceView = (TextView) view.findViewById(R.id.price);
		this.originalPriceView = (TextView) view.findViewById(R.id.original_price);
		// stockView is bound to the couponValue id and couponView to the stock id, so text written
		// to one field lands in the view whose id has the other name.
		this.stockView = (TextView) view.findViewById(R.id.couponValue);
		this.couponView = (TextView) view.findViewById(R.id.stock);
	}

}
