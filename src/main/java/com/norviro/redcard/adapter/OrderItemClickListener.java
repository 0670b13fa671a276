package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;

/**
 * Opens order details when any goods row inside an order's nested list is tapped.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListAdapter adapter;
	private final int position;

	OrderItemClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this.adapter.activity,
				EOrderDetailsActivity.class);
		intent.putExtra("orderNum", adapter.orders.get(position).getOrderNum());
		adapter.activity.startActivity(intent);

	}
}
