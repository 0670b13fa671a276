/*
 * Reloads the owner fragment's shops when the keyword box reports editor action 3 or a key event
 * with code 84, and consumes that event.
 */
package com.norviro.redcard.eatplay.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class KeywordEditorListener implements TextView.OnEditorActionListener {

	final EatPlayFragment owner;

	KeywordEditorListener(EatPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if ((actionId == 3) || ((event != null) && (event.getKeyCode() == 84))) {
			owner.loadShops();
			return true;
		}

		return false;
	}
}
