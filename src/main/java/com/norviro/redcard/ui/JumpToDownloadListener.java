/*
 * Receives the route planner's offline-data download request and does nothing with it, so no
 * screen opens.
 */
package com.norviro.redcard.ui;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

/**
 * @defineName com.norviro.redcard.ui.JumpToDownloadListener
 *
 */
class JumpToDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {
	final BaiduMapActivity activity;

	JumpToDownloadListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJumpToDownloadOfflineData() {

	}
}
