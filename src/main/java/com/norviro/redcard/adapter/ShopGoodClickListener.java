/*
 * Click handler that opens the details screen for the goods id at its stored position, read from
 * the adapter's list when the click happens.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class ShopGoodClickListener implements View.OnClickListener {
	final ShopGoodAdapter adapter;
	private final int position;

	ShopGoodClickListener(ShopGoodAdapter adp, int pos) {
		this.adapter = adp;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		Navigator.openGoodDetails(adapter.activity,
				adapter.goods.get(position).getGoodsId());
	}
}
