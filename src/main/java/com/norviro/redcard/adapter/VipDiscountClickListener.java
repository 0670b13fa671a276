/*
 * Opens the goods detail screen through Navigator for the discount at the position captured when
 * the row was bound, using that discount's goods id.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class VipDiscountClickListener implements OnClickListener {
	final VipDiscountAdapter adapter;
	private final int position;

	VipDiscountClickListener(VipDiscountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Navigator.openVGoodDetails(adapter.context, adapter.discounts.get(position)
				.getGoodsId());
	}
}
