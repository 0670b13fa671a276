// Stand-in for the Baidu navigation SDK's BNRoutePlaner (com.baidu.navisdk.comapi.routeplan),
// written from this app's calls.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.List;

/**
 * Route planning. There is no route engine here: the plan is the straight way from the first
 * point to the last.
 */
public class BNRoutePlaner {
	private static final BNRoutePlaner instance = new BNRoutePlaner();

	private int calcMode;
	private IRouteResultObserver resultObserver;

	public static BNRoutePlaner getInstance() {
		return instance;
	}

	public void setObserver(RoutePlanObserver observer) {
	}

	public void setRouteResultObserver(IRouteResultObserver observer) {
		resultObserver = observer;
	}

	public void setCalcMode(int mode) {
		calcMode = mode;
	}

	public int getCalcMode() {
		return calcMode;
	}

	/** Keeps the plan as the engine's "RoutePlanModel" and tells the result observer. */
	public boolean setPointsToCalcRoute(List<RoutePlanNode> nodes, int netMode) {
		if (nodes.size() < 2) {
			return false;
		}
		NaviDataEngine.getInstance().models.put("RoutePlanModel", new RoutePlanModel(nodes.get(0), nodes.get(nodes.size() - 1)));
		if (resultObserver != null) {
			resultObserver.onRoutePlanSuccess();
		}
		return true;
	}
}
