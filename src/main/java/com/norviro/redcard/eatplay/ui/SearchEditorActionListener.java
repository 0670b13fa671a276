/*
 * Runs the search when the keyboard's search action or a hardware search key fires on the input.
 * It returns true to consume the event; any other action returns false and keeps the default
 * handling.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final ESearchActivity activity;

	SearchEditorActionListener(final ESearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
			activity.search();
			return true;
		}
		return false;
	}
}
