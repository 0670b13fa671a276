/*
 * Click listener that calls its XListView's loadMore each time it is clicked.
 */
package com.norviro.redcard.widget;

import android.view.View;

class XListViewClickListener implements View.OnClickListener
{
	final XListView listView;

	XListViewClickListener(XListView listView)
	{
		this.listView = listView;
	}

	public void onClick(View paramView)
	{
		this.listView.loadMore();
	}
}
