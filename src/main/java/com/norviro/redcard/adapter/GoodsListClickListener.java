/*
 * Opens the details of the tapped goods entry. It reads the entry's id from the adapter list at
 * click time and passes it to Navigator.openVGoodDetails.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class GoodsListClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    private final int position;

    GoodsListClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Navigator.openVGoodDetails(adapter.activity,adapter.goods.get(position).getGoodsId());
    }
}
