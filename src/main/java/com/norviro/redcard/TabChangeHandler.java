package com.norviro.redcard;

import android.os.Handler;
import android.os.Message;

/**
 * 切换主界面页
 */
class TabChangeHandler extends Handler {
	/**
	 * msg.what is the page to show: 0 local deals, 1 the hub, 2 the member mall.
	 */
	final NewMainActivity activity;

	TabChangeHandler(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is passed straight to the pager; only 0 to 2 name a page.
		activity.pager.setCurrentItem(msg.what);
	}
}
