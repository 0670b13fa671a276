/*
 * Ends the first-run guide: it clears the first-run flag in app data, opens the login screen and
 * finishes the guide so back does not return to it.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.SJLMApp;

/**
 * 引导页完成点击事件
 * @defineName com.norviro.redcard.ui.GuideFinishClickListener
 *
 */
class GuideFinishClickListener implements View.OnClickListener {
	final StartFirstActivity activity;

	GuideFinishClickListener(StartFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SJLMApp.getAppData(activity).setIsfirstrun(false);
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
