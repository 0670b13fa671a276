/*
 * Handles the search action in the add-friend text field, from either the soft keyboard or the
 * hardware search key, by running the activity's friend search, hiding the keyboard and consuming
 * the event.
 */
package com.norviro.redcard.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norviro.redcard.utils.KeyboardUtils;

class AddFriendEditorActionListener implements TextView.OnEditorActionListener {

	final AddFriendActivity activity;

	AddFriendEditorActionListener(AddFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// IME actions arrive with a null event, so the key-code check is guarded.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {

			activity.searchFriends();

			KeyboardUtils.hideKeyboard(activity);
			return true;
		}
		
		// Other actions are left for the text view to handle itself.
		return false;
	}
	
}
