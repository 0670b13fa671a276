package com.norviro.redcard.ui;

import com.umeng.update.UmengUpdateListener;

/**
 * 检查更新结果监听
 */
class UpdateListener implements UmengUpdateListener {
	/**
	 * Registered before a forced update check from the More screen; the update service reports
	 * nothing here.
	 */
	final MoreActivity activity;

	/**
	 * Only keeps the activity; no callback is implemented in this class.
	 */
	UpdateListener(MoreActivity activity) {
		this.activity = activity;
	}
}
