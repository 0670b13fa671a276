package com.norviro.redcard;

import android.support.v4.view.ViewPager;

import com.norviro.redcard.utils.Logger;

/**
 * 主界面分页切换
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	/**
	 * Logs the page shown; the pages are whole activities and need nothing more.
	 */
	final NewMainActivity activity;

	PageChangeListener(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Same numbering as TabChangeHandler: 0 local deals, 1 the hub, 2 the member mall.
		Logger.debug("page-->" + position);
	}
}
