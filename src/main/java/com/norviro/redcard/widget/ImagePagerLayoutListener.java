/*
 * Global layout listener that records the pager's width. It keeps trying on later layouts for as
 * long as the stored width is still zero.
 */
package com.norviro.redcard.widget;

import android.view.ViewTreeObserver;

class ImagePagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ImgnagViewPager pager;

	ImagePagerLayoutListener(ImgnagViewPager pager)
	{
		this.pager = pager;
	}

	public void onGlobalLayout()
	{
		if (this.pager.width == 0) {
			this.pager.width = this.pager.getWidth();
		}
	}
}
