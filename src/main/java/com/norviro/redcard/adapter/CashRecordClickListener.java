/*
 * Click handler for one cash-record row. On tap it looks up the record at the stored position in
 * the adapter's current list and opens its details screen, passing the id as text.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class CashRecordClickListener implements OnClickListener {
	final CashRecordAdapter adapter;
	private final int position;

	CashRecordClickListener(CashRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Navigator.openExtractMoneyDetails(adapter.activity, ""+adapter.records.get(position).getId());
	}
}
