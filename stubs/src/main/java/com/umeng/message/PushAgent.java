// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), written from this app's calls.
package com.umeng.message;

import android.content.Context;

/**
 * Push messaging; there is no push service here, so starting and enabling do nothing.
 */
public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
	}
}
