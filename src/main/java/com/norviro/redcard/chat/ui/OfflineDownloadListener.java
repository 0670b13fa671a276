/*
 * Receives the route planner's request to jump to the offline data download, and its handler does
 * nothing, so the request has no effect.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class OfflineDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
	final BNavigatorActivity activity;

	OfflineDownloadListener( BNavigatorActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onJumpToDownloadOfflineData(){

	}
}
