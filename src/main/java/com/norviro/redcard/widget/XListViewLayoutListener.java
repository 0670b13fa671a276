/*
 * One-shot layout listener that stores the header view's height after layout. It then removes
 * itself, so later layouts never overwrite headerHeight.
 */
package com.norviro.redcard.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView listView;

	XListViewLayoutListener(XListView listView)
	{
		this.listView = listView;
	}

	public void onGlobalLayout()
	{
		this.listView.headerHeight = this.listView.headerView.getHeight();
		this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
