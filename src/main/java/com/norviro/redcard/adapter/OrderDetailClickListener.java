/*
 * Opens EOrderDetailsActivity for the order at the captured row, passing its order number under
 * the "orderNum" extra. The order is read from the adapter's list when the click happens.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;

class OrderDetailClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final int position;

	OrderDetailClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this.adapter.activity,
				EOrderDetailsActivity.class);
		intent.putExtra("orderNum", adapter.orders.get(position).getOrderNum());
		adapter.activity.startActivity(intent);
	}
}
