/*
 * Opens VOrderDetailsActivity for the order at the position captured at bind time and passes its
 * order number as the "orderNum" extra. VipOrderAdapter attaches this listener to each order row's
 * goods area.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.vipstore.ui.VOrderDetailsActivity;

class OrderDetailsClickListener implements OnClickListener {
	final VipOrderAdapter adapter;
	private final int position;

	OrderDetailsClickListener(VipOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 跳转到订单详情界面
		Intent intent = new Intent(adapter.activity, VOrderDetailsActivity.class);
		// The order is looked up in adapter.orders when the click happens.
		intent.putExtra("orderNum",adapter.orders.get(this.position).getOrderNum());
		adapter.activity.startActivity(intent);
	}

}
