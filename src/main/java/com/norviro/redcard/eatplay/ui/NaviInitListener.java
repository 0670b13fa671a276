/*
 * Receives the Baidu navigation engine's init callbacks for ShopDetailsActivity. A failure is only
 * logged, start is ignored, and success logs and sets the activity's naviReady flag to true.
 */
package com.norviro.redcard.eatplay.ui;

import com.baidu.navisdk.BNaviEngineManager;
import com.norviro.redcard.utils.Logger;

class NaviInitListener implements
		BNaviEngineManager.NaviEngineInitListener {
	final ShopDetailsActivity shopActivity;

	NaviInitListener(ShopDetailsActivity shopActivity) {
		this.shopActivity = shopActivity;
	}

	@Override
	public void engineInitFail() {
		Logger.info("导航初始化失败");
	}

	@Override
	public void engineInitStart() {

	}

	@Override
	public void engineInitSuccess() {
		shopActivity.naviReady = true;
		Logger.info("可以导航了");
	}
}
