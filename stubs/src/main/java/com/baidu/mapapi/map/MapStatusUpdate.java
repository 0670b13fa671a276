// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), written from this
// app's calls.
package com.baidu.mapapi.map;

/**
 * A change of where the map looks: a new status, or a zoom step.
 */
public class MapStatusUpdate {
	final MapStatus status;
	final float zoomBy;

	MapStatusUpdate(MapStatus status, float zoomBy) {
		this.status = status;
		this.zoomBy = zoomBy;
	}
}
