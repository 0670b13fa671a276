/*
 * Opens the details screen for the tapped favorite. The goods id is read at the row position
 * captured when the row was bound.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class FavoriteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    private final int position;

    FavoriteClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Navigator.openVGoodDetails(adapter.activity, adapter.favorites.get(position).getGoodsId());
    }
}
