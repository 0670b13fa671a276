package com.norviro.redcard.ui;

import android.support.v4.view.ViewPager;

/**
 * 引导页滑动监听
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	/**
	 * The guide has no page indicator to follow the pages; the last page's button leaves it.
	 */
	final StartFirstActivity activity;

	/**
	 * No page callback is overridden, so page changes do nothing here.
	 */
	GuidePageChangeListener(StartFirstActivity activity) {
		this.activity = activity;
	}

}
