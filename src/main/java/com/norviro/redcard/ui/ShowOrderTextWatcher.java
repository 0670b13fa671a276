package com.norviro.redcard.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 晒单内容输入监听
 */
class ShowOrderTextWatcher implements TextWatcher {
	/**
	 * Keeps the activity's pendingText equal to the review text as typed.
	 */
	final ShowOrderActivity activity;

	ShowOrderTextWatcher(ShowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Holds the whole text after each edit; it is "" when cleared, never null.
		activity.pendingText = s.toString();
	}
}
