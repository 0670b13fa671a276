// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), written from this app's
// calls.
package com.umeng.update;

import android.content.Context;

/**
 * App update checks; there is no update service here, so checks are only counted and the listener
 * is never called.
 */
public class UmengUpdateAgent {
	/** The checks asked for (update and forceUpdate). */
	public static int checks;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
		checks++;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
	}

	public static void forceUpdate(Context context) {
		checks++;
	}
}
