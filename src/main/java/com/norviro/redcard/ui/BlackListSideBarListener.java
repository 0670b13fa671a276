/*
 * Scrolls the blacklist to the first row whose section matches the touched side-bar letter.
 */
package com.norviro.redcard.ui;

import com.norviro.redcard.widget.LetterChangeListener;

/**
 * 黑名单右侧字母监听
 * @defineName com.norviro.redcard.ui.BlackListSideBarListener
 *
 */
class BlackListSideBarListener implements LetterChangeListener {
	final BlackListActivity activity;

	BlackListSideBarListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		// Touches before the adapter exists are ignored; a -1 position means no entry starts with
		// that letter.
		if (activity.adapter == null) {
			return;
		}
		int position = activity.adapter.getPositionForSection(letter.charAt(0));// 该字母首次出现的位置
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
