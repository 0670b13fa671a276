/*
 * Keeps the indicator radio buttons in step with the pager. On each page selection it gives the
 * new indicator the hover background and gives the previous one the plain circle. It then stores
 * the new page as the previous index for next time, and forwards the index to the pager's page
 * listener if one is set.
 */
package com.norviro.redcard.widget;

import android.widget.RadioButton;

import com.norviro.redcard.R;

class ImagePagerIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ImgnagViewPager pager;

	ImagePagerIndicatorListener(ImgnagViewPager pager)
	{
		this.pager = pager;
	}

	public void onPageScrollStateChanged(int position)
	{
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public void onPageSelected(int paramInt)
	{
		pager.currentIndex = paramInt;
		((RadioButton)pager.indicators.get(pager.currentIndex)).setBackgroundResource(R.drawable.indicator_circle_hover);
		((RadioButton)pager.indicators.get(pager.previousIndex)).setBackgroundResource(R.drawable.indicator_circle);
		pager.previousIndex = paramInt;
		if (pager.pageListener != null) {
			pager.pageListener.onPageSelected(pager.currentIndex);
		}
	}
}
