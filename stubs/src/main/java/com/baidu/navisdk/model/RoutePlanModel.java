// Stand-in for the Baidu navigation SDK's RoutePlanModel (com.baidu.navisdk.model), written from
// this app's calls.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

/**
 * A planned route's ends.
 */
public class RoutePlanModel {
	private final RoutePlanNode startNode;
	private final RoutePlanNode endNode;

	public RoutePlanModel(RoutePlanNode startNode, RoutePlanNode endNode) {
		this.startNode = startNode;
		this.endNode = endNode;
	}

	public RoutePlanNode getStartNode() {
		return startNode;
	}

	public RoutePlanNode getEndNode() {
		return endNode;
	}

	public String getStartName(Context context, boolean full) {
		return startNode.getName();
	}

	public String getEndName(Context context, boolean full) {
		return endNode.getName();
	}
}
