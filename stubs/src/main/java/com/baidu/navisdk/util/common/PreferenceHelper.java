// Stand-in for the Baidu navigation SDK's PreferenceHelper (com.baidu.navisdk.util.common),
// written from this app's calls.
package com.baidu.navisdk.util.common;

import android.content.Context;

/**
 * The navigator's own settings; the stand-in navigator reads none, so none are kept.
 */
public class PreferenceHelper {
	private static final PreferenceHelper instance = new PreferenceHelper();

	public static PreferenceHelper getInstance(Context context) {
		return instance;
	}

	public void putBoolean(String key, boolean value) {
	}
}
