package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Page callbacks of the chat photo viewer; the viewer keeps no page state, so they do nothing.
 */
class PhotosPageListener implements ViewPager.OnPageChangeListener {

	final PhotosActivity activity;

	PhotosPageListener(PhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
