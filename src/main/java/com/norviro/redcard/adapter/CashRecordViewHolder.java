/*
 * Caches the amount, status and time text views of one cash-record row, found by id once when the
 * row is inflated and kept as the row's tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class CashRecordViewHolder {
	TextView moneyView;
	TextView statusView;
	TextView timeView;

	public CashRecordViewHolder(View view) {
		moneyView = (TextView) view.findViewById(R.id.activity_my_cash_record_item_money);
		statusView = (TextView) view.findViewById(R.id.activity_my_cash_record_item_status);
		timeView = (TextView) view.findViewById(R.id.activity_my_cash_record_item_time);
	}
}
