/*
 * Opens the details screen for the tapped shop good. The goods id is read at the position captured
 * when the row was bound.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class ShopGoodListClickListener implements View.OnClickListener {
    final ShopGoodListAdapter adapter;
    private final int position;

    ShopGoodListClickListener(ShopGoodListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Navigator.openGoodDetails(adapter.activity, adapter.goods.get(position).getGoodsId());
    }
}
