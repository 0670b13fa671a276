package com.norviro.redcard.utils;

import android.util.Log;

/**
 * Log lines under the app's tag, or under a tag of the caller's.
 */
public class Logger {
	/**
	 * Used by the one-argument methods; the two-argument ones take the caller's tag.
	 */
	private static final String TAG = "redcard";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}
}
