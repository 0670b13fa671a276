// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), written from this app's calls.
package com.baidu.mapapi.map;

/**
 * Controls what a MapView shows. The stand-in map draws nothing, so the calls change nothing.
 */
public class BaiduMap {

	BaiduMap() {
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
