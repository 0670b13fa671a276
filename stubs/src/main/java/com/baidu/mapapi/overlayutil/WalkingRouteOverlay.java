// Stand-in for the Baidu map SDK's WalkingRouteOverlay (com.baidu.mapapi.overlayutil), written from this
// app's calls.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Draws a walking route on a map; the stand-in map draws nothing.
 */
public class WalkingRouteOverlay {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
	}
}
