// Stand-in for the Umeng push SDK's Log (com.umeng.common.message), written from this app's calls.
package com.umeng.common.message;

/**
 * Logging; writes to Android's log.
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
