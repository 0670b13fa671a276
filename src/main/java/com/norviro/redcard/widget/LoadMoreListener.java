package com.norviro.redcard.widget;

/**
 * Told when a PullToRefreshView is pulled up past its footer.
 */
public abstract interface LoadMoreListener {
	public abstract void onLoadMore(PullToRefreshView view);
}
