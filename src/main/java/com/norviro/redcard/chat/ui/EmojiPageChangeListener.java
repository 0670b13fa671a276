package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's emoji page index on the page the user swiped to.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final SingleChatActivity activity;

	EmojiPageChangeListener(SingleChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected page is tracked; the other two callbacks stay empty because the
		// interface requires them.
		activity.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
