/*
 * Opens the goods list for one brand. On click it reads the brand name and id at its position from
 * the adapter and passes them, with the constant 2, to Navigator.openGoodList.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class BrandClickListener implements View.OnClickListener {
     final BrandListAdapter adapter;

    private final int position;

    BrandClickListener(BrandListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // Reads the brands list at click time, so the stored position must still be in range for
        // the current list.
        Navigator.openGoodList(adapter.activity,
                adapter.brands.get(position).getBrandName(),
                adapter.brands.get(position).getBrandId(), 2);
    }
}
