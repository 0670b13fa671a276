package com.norviro.redcard.ui;

import android.support.v4.view.ViewPager;

/**
 * 引导页滑动监听
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The guide has no page indicator to follow the pages; the last page's button leaves it.
	 */
	final StartFirstActivity activity;

	GuidePageChangeListener(StartFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
