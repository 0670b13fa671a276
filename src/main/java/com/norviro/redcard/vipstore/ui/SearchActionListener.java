package com.norviro.redcard.vipstore.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs a search from the keyboard's search action or a hardware search key.
 */
class SearchActionListener implements TextView.OnEditorActionListener {

	final VSearchActivity activity;

	SearchActionListener(VSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for IME actions, so it is checked before reading the key code.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
			activity.search();
			// Returning true consumes the action, so the editor's default handling does not run.
			return true;
		}
		// Other actions return false and keep the default behaviour.
		return false;
	}
}
