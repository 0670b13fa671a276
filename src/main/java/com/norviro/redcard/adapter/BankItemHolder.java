/*
 * Holds the bank name and account TextViews of a bank_list_item row, so BankListAdapter looks them
 * up once per inflated row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class BankItemHolder {
    public BankItemHolder(View convertView) {
        bankName= (TextView) convertView.findViewById(R.id.bank_name);
        bankAccount= (TextView) convertView.findViewById(R.id.account);
    }

    TextView bankName;
    TextView bankAccount;
}
