/*
 * Click handler for a good cell that opens details through Navigator.openVGoodDetails with the
 * goods id found at its stored position in the adapter's current list.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class GoodClickListener implements View.OnClickListener {
	final GoodListAdapter adapter;
	private final int position;

	GoodClickListener(GoodListAdapter adp, int pos) {
		this.adapter = adp;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		Navigator.openVGoodDetails(adapter.activity,
				adapter.goods.get(position).getGoodsId());
	}
}
