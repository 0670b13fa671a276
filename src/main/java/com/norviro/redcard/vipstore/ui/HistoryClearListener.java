/*
 * Passes a click on the clear-history control to VSearchActivity.cleanHistory, handing it the
 * clicked view.
 */
package com.norviro.redcard.vipstore.ui;

import android.view.View;

class HistoryClearListener implements View.OnClickListener {

	final VSearchActivity activity;

	HistoryClearListener(VSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cleanHistory(v);
	}
}
