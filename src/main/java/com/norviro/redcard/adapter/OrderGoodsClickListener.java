/*
 * Opens the confirm-order screen for the tapped goods item. It passes the adapter's order number
 * and that item's count, image, name, original price and price, with fixed literal values in the
 * remaining argument slots.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class OrderGoodsClickListener implements View.OnClickListener{
	final OrderGoodsAdapter adapter;
	private final int position;
	
	OrderGoodsClickListener(OrderGoodsAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Navigator.openEConfirmOrder(this.adapter.activity, adapter.orderNum, "-1", "", adapter.goods.get(position).getNumber(), adapter.goods.get(position).getGoodsImage(), adapter.goods.get(position).getGoodsName(), adapter.goods.get(position).getOriginalPrice(), adapter.goods.get(position).getPrice(), "0");
	}
}
