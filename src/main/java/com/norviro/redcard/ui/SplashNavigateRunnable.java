/*
 * Routes the splash screen: on first run it opens the guide, otherwise the login screen with
 * needLogin set to true. Either way the splash finishes so back skips it.
 */
package com.norviro.redcard.ui;

import android.content.Intent;

import com.norviro.redcard.utils.Prefs;

/**
 * 启动页导航
 * @defineName com.norviro.redcard.ui.SplashNavigateRunnable
 *
 */
class SplashNavigateRunnable implements Runnable {
	final StartActivity activity;

	SplashNavigateRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Prefs.isFirstRun(activity)) {
			Intent mainIntent = new Intent(activity, StartFirstActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
		} else {
			Intent mainIntent = new Intent(activity, LoginActivity.class);
			mainIntent.putExtra("needLogin", true);
			activity.startActivity(mainIntent);
			activity.finish();
		}
	}
}
