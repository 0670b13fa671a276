package com.norviro.redcard.widget;

/**
 * Callback for refresh requests and for load-more requests.
 */
public abstract interface RefreshListener {
	public abstract void onRefresh();
	public abstract void onLoadMore();
}
