/*
 * Relays adapter data events to the horizontal list. A change sets dataChanged while holding the
 * list's lock, and an invalidation resets the list. Both then redraw the list and request a new
 * layout.
 */
package com.norviro.redcard.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView paramHorizontalListView)
	{
		listView = paramHorizontalListView;
	}

	public void onChanged()
	{
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	public void onInvalidated()
	{
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}

}
