/*
 * Reruns the shop search when the keyboard's search action or a hardware search key fires on the
 * input. It returns true to consume the event; any other action returns false for the default
 * handling.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ShopListEditorActionListener implements TextView.OnEditorActionListener {

	final EShopListActivity activity;

	ShopListEditorActionListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
			activity.searchShops();
			return true;
		}
		return false;
	}
}
