/*
 * Caches the name, image, price, stock, coupon, size and model views of one list_cart_goods row,
 * so ShoppingCartAdapter looks them up by id only when a row is inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class ShoppingCartHolder {
	// UI控件
	TextView nameView;
	ImageView imageView;

	TextView priceView;
	TextView stockView;
	TextView originalPriceView;
	TextView couponView;
	TextView sizeView;
	TextView modelView;

	public ShoppingCartHolder(View view) {
		super();

		this.nameView = (TextView) view.findViewById(R.id.goodsName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_goods);

		this.priceView = (TextView) view.findViewById(R.id.price);
		this.stockView = (TextView) view.findViewById(R.id.stock);
		this.originalPriceView = (TextView) view
				.findViewById(R.id.original_price);
		this.couponView = (TextView) view.findViewById(R.id.couponValue);
		// size_value and model_value are the ids for the size and model views in this layout;
		// OrderGoodsHolder uses the ids with a 2 suffix for its own layout.
		this.sizeView = (TextView)view.findViewById(R.id.size_value);
		this.modelView = (TextView)view.findViewById(R.id.model_value);
		
	}
}
