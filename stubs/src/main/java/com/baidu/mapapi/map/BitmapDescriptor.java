// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), written from this
// app's calls.
package com.baidu.mapapi.map;

/**
 * A picture for the map, named by its drawable resource.
 */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
