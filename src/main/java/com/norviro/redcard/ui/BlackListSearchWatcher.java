/*
 * Only onTextChanged acts: it passes the whole current text to the activity, not just the changed
 * part, so deleting every character filters by an empty string.
 */
package com.norviro.redcard.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 黑名单搜索框输入监听
 */
class BlackListSearchWatcher implements TextWatcher {
	/**
	 * Filters the blacklist by the search text on every change.
	 */
	final BlackListActivity activity;

	BlackListSearchWatcher(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Called on every keystroke; start, before and count go unused.
		activity.filterByKeyword(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
