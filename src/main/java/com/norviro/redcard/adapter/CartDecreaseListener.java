/*
 * Lowers a cart good's quantity by one when the minus button is tapped, but only while the adapter
 * is editable.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class CartDecreaseListener implements View.OnClickListener {
    final CartGoodAdapter adapter;
    private final int position;

    CartDecreaseListener(CartGoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.editable) {
            int number = adapter.goods.get(position).getNumber();
            // The quantity never drops below 1. A count of 1 stays 1, and 3 becomes 2.
            number = number > 1 ? number - 1 : number;
            adapter.goods.get(position).setNumber(number);
            adapter.notifyDataSetChanged();
        }
    }
}
