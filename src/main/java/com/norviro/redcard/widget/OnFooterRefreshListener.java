package com.norviro.redcard.widget;

/**
 * Told when a PullToRefreshView is pulled down past its header.
 */
public abstract interface OnFooterRefreshListener {
	public abstract void onRefresh(PullToRefreshView view);
}
