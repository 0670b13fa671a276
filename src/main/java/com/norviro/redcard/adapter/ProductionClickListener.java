/*
 * Opens the goods detail screen for a clicked collected product, found by its stored position in
 * the adapter's list.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class ProductionClickListener implements View.OnClickListener {
    private final int position;
    final ProductionAdapter adapter;

    ProductionClickListener(ProductionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list is read when the click happens, so the goods id comes from whatever list the
        // adapter holds at that time.
        Navigator.openVGoodDetails(adapter.activity,adapter.productions.get(position).getGoodsId());
    }
}
