/*
 * Opens the shop details screen for the tapped recommended item, using the shop id of the entry at
 * the position captured when the row was bound.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class ShopClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	ShopClickListener(RecommendAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		Navigator.openShopDetails(adapter.activity,
				adapter.items.get(position).getShopId());
	}
}
