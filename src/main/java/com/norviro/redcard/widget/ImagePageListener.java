package com.norviro.redcard.widget;

/**
 * Callback for an image pager's scroll progress, page selection and scroll state changes.
 */
public abstract interface ImagePageListener {
	public abstract void onPageScrolled(int arg0, float arg1, int arg2);
	public abstract void onPageSelected(int index);
	public abstract void onPageScrollStateChanged(int arg0);
}
