/*
 * Runs the group search when the soft keyboard's search action or a hardware search key reaches
 * the edit field, then hides the keyboard.
 */
package com.norviro.redcard.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norviro.redcard.utils.KeyboardUtils;

class AddGroupSubmitListener implements TextView.OnEditorActionListener {

	final AddGroupActivity activity;

	AddGroupSubmitListener(AddGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for IME actions sent without a key event, so it is checked before its key
		// code is read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
			activity.searchGroups();
			KeyboardUtils.hideKeyboard(activity);
			return true;
		}
		// Returning false leaves any other action to the text view's default handling.
		return false;
	}
}
