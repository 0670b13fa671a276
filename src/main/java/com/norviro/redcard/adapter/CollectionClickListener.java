/*
 * Opens the details page of the collected goods at the stored position, looking the entry up in
 * the adapter's list when tapped.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class CollectionClickListener implements View.OnClickListener {

	private final int position;
	final CollectionAdapter adapter;

	CollectionClickListener(CollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openGoodDetails(adapter.activity,
				adapter.collections.get(position).getGoodsId());
	}
}
