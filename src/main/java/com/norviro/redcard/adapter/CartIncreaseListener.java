/*
 * Raises a cart good's quantity by one when the plus button is tapped, but only while the adapter
 * is editable.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class CartIncreaseListener implements View.OnClickListener {
    final CartGoodAdapter adapter;
    private final int position;

    CartIncreaseListener(CartGoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.editable) {
            int number = adapter.goods.get(position).getNumber();
            // No upper limit is applied here, so 5 simply becomes 6.
            number += 1;
            adapter.goods.get(position).setNumber(number);
            adapter.notifyDataSetChanged();
        }
    }
}
