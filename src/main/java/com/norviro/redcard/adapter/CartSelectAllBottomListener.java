/*
 * Flips the cart-wide select-all state when the bottom select-all control is tapped. It marks
 * every shop and every good checked or unchecked to match, then calls notifyDataSetChanged, which
 * recomputes the totals and redraws.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ShoppingCarGood;

class CartSelectAllBottomListener implements View.OnClickListener {
    final CartShopAdapter adapter;

    CartSelectAllBottomListener(CartShopAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (!adapter.selectAll) {
            adapter.selectAll = true;
            // Only the top image is set here. Both select-all images are set again from the shop
            // states when rows are next drawn in CartShopAdapter.getView.
            adapter.selectAllTop.setImageResource(R.drawable.check_select);
            for (int i = 0; i < adapter.shops.size(); i++) {
                adapter.shops.get(i).setCheck(true);
                // Each good is cast because it is read from getGoodsList before its check flag is
                // set.
                for (int j = 0; j < adapter.shops.get(i).getGoodsList().size(); j++) {
                    ((ShoppingCarGood) adapter.shops.get(i).getGoodsList().get(j)).setCheck(true);
                }
            }
        }
        else {
            adapter.selectAll = false;
            adapter.selectAllTop.setImageResource(R.drawable.check_select_not);
            for (int i = 0; i < adapter.shops.size(); i++) {
                adapter.shops.get(i).setCheck(false);
                for (int j = 0; j < adapter.shops.get(i).getGoodsList().size(); j++) {
                    ((ShoppingCarGood) adapter.shops.get(i).getGoodsList().get(j)).setCheck(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
