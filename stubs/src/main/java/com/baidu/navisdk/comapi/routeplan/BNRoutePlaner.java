// Stand-in for the Baidu navigation SDK's BNRoutePlaner (com.baidu.navisdk.comapi.routeplan),
// written from this app's calls.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.List;

/**
 * Route planning. There is no route engine here, so every planning request is refused.
 */
public class BNRoutePlaner {
	private static final BNRoutePlaner instance = new BNRoutePlaner();

	private int calcMode;

	public static BNRoutePlaner getInstance() {
		return instance;
	}

	public void setObserver(RoutePlanObserver observer) {
	}

	public void setRouteResultObserver(IRouteResultObserver observer) {
	}

	public void setCalcMode(int mode) {
		calcMode = mode;
	}

	public int getCalcMode() {
		return calcMode;
	}

	/** Answers false: no route is planned. */
	public boolean setPointsToCalcRoute(List<RoutePlanNode> nodes, int netMode) {
		return false;
	}
}
