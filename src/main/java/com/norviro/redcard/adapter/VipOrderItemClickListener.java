package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.norviro.redcard.vipstore.ui.VOrderDetailsActivity;

/**
 * Opens VOrderDetailsActivity with the "orderNum" extra when any row of an order's nested goods
 * list is tapped.
 */
class VipOrderItemClickListener implements OnItemClickListener {

	final VipOrderAdapter adapter;
	private final int position;

	VipOrderItemClickListener(VipOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.activity, VOrderDetailsActivity.class);
		// this.position is the order row captured at bind time, not the position parameter, which
		// belongs to the tapped goods row; so every goods row of an order opens that same order.
		intent.putExtra("orderNum",
				adapter.orders.get(this.position).getOrderNum());
		adapter.activity.startActivity(intent);
	}
}
