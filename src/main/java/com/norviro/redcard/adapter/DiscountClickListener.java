/*
 * Opens the details of the shop offering the discount at the stored position, read from the
 * adapter's list at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class DiscountClickListener implements View.OnClickListener {

	private final int position;
	final DiscountAdapter adapter;

	DiscountClickListener(DiscountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openShopDetails(adapter.activity,
				adapter.discounts.get(position).getShopId());
	}
}
