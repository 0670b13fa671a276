/*
 * Forwards both a change and an invalidation of the adapter data to the pager's dataSetChanged,
 * handling the two the same way.
 */
package com.norviro.redcard.widget;

import android.database.DataSetObserver;

class ViewPagerDataObserver
extends DataSetObserver
{
	final ViewPager pager;

	ViewPagerDataObserver(ViewPager paramViewPager) {
		pager = paramViewPager;
	}

	public void onChanged() {
		pager.dataSetChanged();
	}

	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
