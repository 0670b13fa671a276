/*
 * List scroll listener that is also told when a particular view is shown.
 */
package com.norviro.redcard.widget;

import android.view.View;
import android.widget.AbsListView;

public abstract interface ScrollVisibilityListener extends AbsListView.OnScrollListener {
	public abstract void onViewShown(View paramView);
}
