/*
 * Applies descending cashback order from the shop list's sort popup. It updates the sort label,
 * stores sort code "1", closes the popup and then reruns the search with that code.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.R;

class CashbackDescSortClickListener implements View.OnClickListener {

	final EShopListActivity activity;

	CashbackDescSortClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewFinder.selectView(R.id.txtSort).setText("返现降序");
		activity.sort = "1";
		activity.sortPopup.dismiss();
		activity.searchShops();
	}
}
