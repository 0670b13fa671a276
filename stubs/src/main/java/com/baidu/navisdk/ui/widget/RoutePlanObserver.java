// Stand-in for the Baidu navigation SDK's RoutePlanObserver (com.baidu.navisdk.ui.widget), written
// from this app's calls.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

/**
 * Shows route planning's progress on a screen; the stand-in planner plans nothing.
 */
public class RoutePlanObserver {

	/** Asked to open the download of offline map data. */
	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
	}
}
