/*
 * Passes a click to the search screen's cleanHistory, handing along the clicked view.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

class ClearSearchHistoryListener implements View.OnClickListener {

	final ESearchActivity activity;

	ClearSearchHistoryListener(final ESearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.cleanHistory(v);
	}
}
