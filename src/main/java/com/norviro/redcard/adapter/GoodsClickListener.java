/*
 * Opens the details page for the goods at the stored position, reading its id from the adapter's
 * list when tapped.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class GoodsClickListener implements View.OnClickListener {

	private final int position;
	final GoodsAdapter adapter;

	GoodsClickListener(GoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openGoodDetails(adapter.activity,
				adapter.goods.get(position).getGoodsId());
	}
}
