/*
 * Jumps the city list to the first entry under the touched side-bar letter, using only the
 * letter's first character.
 */
package com.norviro.redcard.ui;

import com.norviro.redcard.widget.LetterChangeListener;

/**
 * 城市选择右侧字母监听
 * @defineName com.norviro.redcard.ui.CitySideBarListener
 *
 */
class CitySideBarListener implements LetterChangeListener {
	final CityActivity activity;

	CitySideBarListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		// Ignored until the adapter is set; the list does not scroll when the letter has no
		// entries (-1).
		if (activity.adapter == null) {
			return;
		}
		int position = activity.adapter.getPositionForSection(letter.charAt(0));// 该字母首次出现的位置
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
