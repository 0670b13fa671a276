// Stand-in for the Umeng push SDK's UmengRegistrar (com.umeng.message), written from this app's
// calls.
package com.umeng.message;

import android.content.Context;

/**
 * The device's push registration; this device is never registered.
 */
public class UmengRegistrar {

	/** An empty id: not registered. */
	public static String getRegistrationId(Context context) {
		return "";
	}
}
