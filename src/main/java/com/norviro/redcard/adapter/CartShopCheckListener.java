/*
 * Checks or unchecks a whole shop and all its goods when the shop checkbox is tapped, then
 * recomputes the totals and redraws.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.entitys.ShoppingCarGood;

class CartShopCheckListener implements View.OnClickListener {
    final CartShopAdapter adapter;
    private final int position;

    CartShopCheckListener(CartShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.shops.get(position).isCheck()) {
            adapter.shops.get(position).setCheck(false);
            for (int j = 0; j < adapter.shops.get(position).getGoodsList().size(); j++) {
                ((ShoppingCarGood) adapter.shops.get(position).getGoodsList().get(j)).setCheck(false);
                // Unchecking clears selectAll once per good. A shop with no goods leaves selectAll
                // as it was.
                adapter.selectAll = false;
            }
        }
        else {
            // Checking does not set selectAll. The select-all images are derived from the shop
            // states in getView.
            adapter.shops.get(position).setCheck(true);
            for (int j = 0; j < adapter.shops.get(position).getGoodsList().size(); j++) {
                ((ShoppingCarGood) adapter.shops.get(position).getGoodsList().get(j)).setCheck(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
