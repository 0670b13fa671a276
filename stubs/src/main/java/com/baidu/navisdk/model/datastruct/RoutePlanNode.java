// Stand-in for the Baidu navigation SDK's RoutePlanNode (com.baidu.navisdk.model.datastruct),
// written from this app's calls.
package com.baidu.navisdk.model.datastruct;

/**
 * One end of a route, in integer coordinates.
 */
public class RoutePlanNode {
	private final int latitudeE6;
	private final int longitudeE6;
	private final String name;

	public RoutePlanNode(int latitudeE6, int longitudeE6, int from, String name, String description) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
