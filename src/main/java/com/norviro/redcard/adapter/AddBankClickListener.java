/*
 * Click handler that passes the adapter's activity to Navigator.openBindingBankCard.
 * BankListAdapter attaches it only to rows whose bank id is -1.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class AddBankClickListener implements View.OnClickListener {
     final BankListAdapter adapter;

    AddBankClickListener(BankListAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Navigator.openBindingBankCard(adapter.activity);
    }
}
