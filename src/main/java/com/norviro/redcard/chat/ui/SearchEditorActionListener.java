/*
 * Starts a friend search when the keyboard's search action or a search key event arrives, then
 * hides the keyboard.
 */
package com.norviro.redcard.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norviro.redcard.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final FindFriendActivity activity;

	SearchEditorActionListener( FindFriendActivity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
		// event can be null for editor actions, which is why it is checked. Returning true
		// consumes the action, while false leaves any other action to default handling.
		if ( ( actionId == EditorInfo.IME_ACTION_SEARCH ) || ( event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ) ) {
			activity.searchFriends();
			KeyboardUtils.hideKeyboard( activity );

			return true;
		}

		return false;
	}
}
