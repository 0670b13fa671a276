/*
 * Caches the views of one list_cart_goods2 row for VipOrderGoodsAdapter, including the pay button
 * that only an order's last row may show.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class OrderGoodsHolder {

	// UI控件
	TextView nameView;
	ImageView imageView;

	TextView priceView;
	TextView stockView;
	TextView originalPriceView;
	TextView couponView;
	TextView sizeView;
	TextView modelView;
	TextView payView;

	public OrderGoodsHolder(View view) {
		super();

		this.nameView = (TextView) view.findViewById(R.id.goodsName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_goods);

		this.priceView = (TextView) view.findViewById(R.id.price);
		// Unlike the cart holders, stockView is bound to the count id; the adapter writes the item
		// quantity into it.
		this.stockView = (TextView) view.findViewById(R.id.count);
		this.originalPriceView = (TextView) view
				.findViewById(R.id.original_price);
		this.couponView = (TextView) view.findViewById(R.id.couponValue);
		this.sizeView = (TextView)view.findViewById(R.id.size_value2);
		this.modelView = (TextView)view.findViewById(R.id.model_value2);
		// payView is the bt_pay_cart view. VipOrderGoodsAdapter shows it only on the last row when
		// the order status is 1 and hides it on every other row.
		this.payView = (TextView)view.findViewById(R.id.bt_pay_cart);
		
	}
}
