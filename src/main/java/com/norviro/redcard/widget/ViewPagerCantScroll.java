package com.norviro.redcard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes; its page changes only through setCurrentItem.
 */
public class ViewPagerCantScroll extends ViewPager {

	public ViewPagerCantScroll(Context context) {
		super(context);
	}

	/**
	 * Never intercepting leaves touches to the page's own views. Since onTouchEvent also returns
	 * false, a swipe never turns the page.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
