package com.norviro.redcard.ui;

import android.view.View;

/**
 * 扫描界面标题栏返回
 */
class TitleBarListener implements View.OnClickListener {
	/**
	 * The title bar's back button closes the scanner without a result.
	 */
	final MipcaActivityCapture activity;

	TitleBarListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No result is set, so the caller gets RESULT_CANCELED.
		activity.finish();
	}
}
