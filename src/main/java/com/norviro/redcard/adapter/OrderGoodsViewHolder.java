/*
 * Finds the views of one goods row inside an order and rounds the goods image's corners once, at
 * creation.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class OrderGoodsViewHolder {
	TextView nameText;
	RoundImageView goodsImage;
	TextView rebateText;
	TextView originalPriceText;
	TextView quantityText;
	TextView priceText;
	TextView actionView;
	
	public OrderGoodsViewHolder(View view) {
		nameText = (TextView)view.findViewById(R.id.item_order_name);
		goodsImage = (RoundImageView)view.findViewById(R.id.iv_item_order_goods_logo);
		rebateText = (TextView)view.findViewById(R.id.tv_item_order_goods_rebate);
		originalPriceText = (TextView)view.findViewById(R.id.tv_item_order_goods_original_price);
		quantityText = (TextView)view.findViewById(R.id.item_order_quantity);
		priceText = (TextView)view.findViewById(R.id.item_order_price);
		// The action view is a TextView; OrderGoodsAdapter only changes its visibility and click
		// listener.
		actionView = (TextView)view.findViewById(R.id.item_order_add_comment);
		// Set here rather than on each bind, since the holder lives as long as its inflated row.
		goodsImage.setCornerRadius(10f);
	}

}
