/*
 * Schedules finish of the given activity five minutes ahead on a Handler of the constructing
 * thread. Each onActivity call cancels the pending finish and schedules it again, and shutdown
 * cancels it.
 */
package com.norviro.redcard.zxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描界面闲置五分钟后把它关掉
 */
public final class InactivityTimer implements Runnable {
	private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;
	private final Activity activity;
	private final Handler handler = new Handler();

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	public void run() {
		activity.finish();
	}
}
