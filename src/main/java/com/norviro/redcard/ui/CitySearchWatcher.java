package com.norviro.redcard.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 城市搜索框输入监听
 */
class CitySearchWatcher implements TextWatcher {
	/**
	 * Filters the city list by the search text on every change.
	 */
	final CityActivity activity;

	CitySearchWatcher(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, deletions included; clearing the box passes "".
		activity.filterCities(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
