// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update), written from this app's
// calls.
package com.umeng.update;

import android.content.Context;

/**
 * App update checks; there is no update service here, so checks do nothing and the listener is
 * never called.
 */
public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
	}

	public static void forceUpdate(Context context) {
	}
}
