/*
 * Applies default order from the shop list's sort popup. It stores sort code "1", the same code
 * the descending cashback choice uses, closes the popup and searches again.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.R;

class DefaultSortClickListener implements View.OnClickListener {

	final EShopListActivity activity;

	DefaultSortClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.viewFinder.selectView(R.id.txtSort).setText("默认排序");
		activity.sort = "1";
		activity.sortPopup.dismiss();
		activity.searchShops();
	}
}
