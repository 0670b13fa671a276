/*
 * Row click handler for the collection list. On tap it reads the shop id at the stored position
 * from the adapter's current list and opens that shop's details.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class ShopCollectionClickListener implements OnClickListener {
	final ShopCollectionAdapter adapter;
	private final int position;

	ShopCollectionClickListener(ShopCollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Navigator.openShopDetails(adapter.activity, adapter.collections.get(position).getShopId());
	}
}
