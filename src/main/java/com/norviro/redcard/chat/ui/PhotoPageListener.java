package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Page callbacks of the photo viewer; the viewer keeps no page state, so they do nothing.
 */
class PhotoPageListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;

	PhotoPageListener(PhotoActivity activity) {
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
