// Stand-in for the Baidu map SDK's BaiduMapNavigation (com.baidu.mapapi.navi), written from this
// app's calls.
package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * Hands a trip to the Baidu Map app. That app is not installed here, so it always refuses.
 */
public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		// Always throws here; the real SDK throws only when the Baidu Map app cannot navigate.
		throw new BaiduMapAppNotSupportNaviException();
	}
}
