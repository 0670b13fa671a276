/*
 * Maps the keyboard's search action, or a key event carrying the search key code, to the
 * fragment's search() and reports it handled; any other action returns false so default handling
 * runs.
 */
package com.norviro.redcard.vipstore.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

	final VDiscountSearchFragment searchFragment;

	SearchEditorListener(VDiscountSearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
			searchFragment.search();
			return true;
		}
		return false;
	}

}
