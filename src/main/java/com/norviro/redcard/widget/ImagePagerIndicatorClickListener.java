/*
 * Click listener fixed to one page index when it is created. A click reports that index to the
 * pager's banner click listener, if one is set.
 */
package com.norviro.redcard.widget;

import android.view.View;

class ImagePagerIndicatorClickListener
implements View.OnClickListener
{
	private final int pageIndex;
	final ImgnagViewPager pager;

	ImagePagerIndicatorClickListener(ImgnagViewPager pager, int index)
	{
		this.pager = pager;
		pageIndex = index;
	}

	public void onClick(View paramView)
	{
		if (pager.bannerClickListener != null)
			pager.bannerClickListener.onIndexSelected(pageIndex);
	}
}
