/*
 * Caches the child views of one list_cart_goods row, so CartGoodsAdapter looks them up by id only
 * once per inflated row instead of on every bind.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class CartGoodsHolder {
	// UI控件
	TextView nameView;
	ImageView imageView;

	TextView priceView;
	TextView stockView;
	TextView originalPriceView;
	TextView couponView;
	TextView sizeView;
	TextView modelView;
	LinearLayout actionLayout;

	public CartGoodsHolder(View view) {
		super();

		this.nameView = (TextView) view.findViewById(R.id.goodsName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_goods);

		this.priceView = (TextView) view.findViewById(R.id.price);
		this.stockView = (TextView) view.findViewById(R.id.stock);
		this.originalPriceView = (TextView) view
				.findViewById(R.id.original_price);
		this.couponView = (TextView) view.findViewById(R.id.couponValue);
		this.sizeView = (TextView)view.findViewById(R.id.size_value);
		this.modelView = (TextView)view.findViewById(R.id.model_value);
		// actionLayout is the area that CartGoodsAdapter gives its click listener to; the other
		// fields only receive text or an image.
		this.actionLayout = (LinearLayout)view.findViewById(R.id.action_layout);
		
	}
}
