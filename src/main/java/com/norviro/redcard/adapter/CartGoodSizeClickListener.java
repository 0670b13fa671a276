/*
 * Opens the size picker for a cart good and tells the fragment which shop and which good the later
 * result belongs to.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.vipstore.ui.VGoodsSizeActivity;

class CartGoodSizeClickListener implements View.OnClickListener {
    final CartGoodAdapter adapter;
    private final int position;

    CartGoodSizeClickListener(CartGoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), VGoodsSizeActivity.class);
        intent.putExtra("goodId", adapter.goods.get(position).getGoodsId() + "");
        // The picker's result comes back to the fragment under this request code.
        adapter.fragment.startActivityForResult(intent, 0x03E9);
        // The pair is {shopIndex, position}; for example, {2, 0} is the first good of the third
        // shop. CartShopAdapter.updateGoodSize indexes with the same pair.
        int[] indexArray = {adapter.shopIndex, position};
        adapter.fragment.OnDataUpdate(indexArray);
    }
}
