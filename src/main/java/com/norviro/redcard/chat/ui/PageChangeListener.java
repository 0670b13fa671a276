package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the group chat's emoji page index on the page the user swiped to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final GroupChatActivity activity;

	PageChangeListener(GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// initialPage follows every page the user lands on, so it holds the current emoji page,
		// not only the first.
		activity.initialPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
