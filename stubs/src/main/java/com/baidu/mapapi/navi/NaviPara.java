// Stand-in for the Baidu map SDK's NaviPara (com.baidu.mapapi.navi), written from this app's calls.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

/**
 * The two ends of a trip to hand to the Baidu Map app.
 */
public class NaviPara {
	public LatLng startPoint;
	public String startName;
	public LatLng endPoint;
	public String endName;
}
