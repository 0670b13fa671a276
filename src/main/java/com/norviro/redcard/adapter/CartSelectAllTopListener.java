/*
 * Flips the cart-wide select-all state when the top select-all image is tapped. The body matches
 * the bottom listener's, so both controls act the same: every shop and good follows the new state,
 * then the totals are recomputed and the list redraws.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ShoppingCarGood;

class CartSelectAllTopListener implements View.OnClickListener {
    final CartShopAdapter adapter;

    CartSelectAllTopListener(CartShopAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // selectAll holds the last value set by a select-all tap or setSelectAll. Unchecking a
        // shop that has goods also clears it.
        if (!adapter.selectAll) {
            adapter.selectAll = true;
            // The bottom image is left to the next getView pass, which sets both images from the
            // shop states.
            adapter.selectAllTop.setImageResource(R.drawable.check_select);
            for (int i = 0; i < adapter.shops.size(); i++) {
                adapter.shops.get(i).setCheck(true);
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
