// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), written from this app's
// calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Map SDK start-up; the stand-in map needs none.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
