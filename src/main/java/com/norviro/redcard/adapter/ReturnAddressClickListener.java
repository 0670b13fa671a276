/*
 * Ends an address selection. On click it puts the chosen AddressSelectList entry under "address"
 * in a result Intent, sets RESULT_OK on the adapter's activity and finishes that activity.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReturnAddressClickListener implements View.OnClickListener {
     final AddressListAdapter adapter;

    private final int position;

    ReturnAddressClickListener(AddressListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("address", adapter.addresses.get(position));
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
