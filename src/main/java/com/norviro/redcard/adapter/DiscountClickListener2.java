package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

/**
 * Opens the goods details for the discount at the captured position. It reads the adapter's list
 * at click time.
 */
class DiscountClickListener2 implements OnClickListener {
	final DiscountAdapter2 adapter;
	private final int position;

	DiscountClickListener2(DiscountAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Throws if the list has shrunk below the position since the row was bound.
		Navigator.openVGoodDetails(adapter.context, adapter.discounts.get(position)
				.getGoodsId());
	}
}
