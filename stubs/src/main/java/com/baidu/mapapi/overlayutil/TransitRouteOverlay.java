// Stand-in for the Baidu map SDK's TransitRouteOverlay (com.baidu.mapapi.overlayutil), written from this
// app's calls.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Draws a transit route on a map; the stand-in map draws nothing.
 */
public class TransitRouteOverlay {

	public TransitRouteOverlay(BaiduMap baiduMap) {
	}
}
