/*
 * Applies ascending cashback order from the shop list's sort popup. It updates the sort label,
 * stores sort code "2", closes the popup and then reruns the search, which picks up the new code.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.R;

class CashbackAscSortClickListener implements View.OnClickListener {

	final EShopListActivity activity;

	CashbackAscSortClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewFinder.selectView(R.id.txtSort).setText("返现升序");
		activity.sort = "2";
		activity.sortPopup.dismiss();
		activity.searchShops();
	}
}
