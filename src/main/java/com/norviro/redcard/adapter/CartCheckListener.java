/*
 * Toggles one cart good's checked flag when its checkbox image is tapped, redraws the good list
 * and then tells the owning fragment that the cart data changed.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class CartCheckListener implements View.OnClickListener {
    final CartGoodAdapter adapter;
    private final int position;

    CartCheckListener(CartGoodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {

        if (adapter.goods.get(position).isCheck()) {
            adapter.goods.get(position).setCheck(false);
            // Only unchecking sends the "isAll" notice, and it goes out before the general update
            // that both branches send.
            adapter.fragment.OnDataUpdate("isAll");

        } else {
            adapter.goods.get(position).setCheck(true);
        }

        adapter.notifyDataSetChanged();
        adapter.fragment.OnDataUpdate(CartGoodAdapter.class);
    }
}
