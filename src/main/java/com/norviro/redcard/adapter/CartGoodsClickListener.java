/*
 * Opens the goods detail screen through Navigator for the cart entry at the position captured when
 * the row was bound, reading the adapter's list at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class CartGoodsClickListener implements OnClickListener {
	final CartGoodsAdapter adapter;
	private final int position;

	CartGoodsClickListener(CartGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Navigator.openVGoodDetails(adapter.activity, adapter.goods.get(position)
				.getGoodsId());
	}
}
