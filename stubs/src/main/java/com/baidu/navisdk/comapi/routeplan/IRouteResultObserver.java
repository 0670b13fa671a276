// Stand-in for the Baidu navigation SDK's IRouteResultObserver (com.baidu.navisdk.comapi.routeplan),
// written from this app's calls.
package com.baidu.navisdk.comapi.routeplan;

/**
 * Told how route planning goes.
 */
public interface IRouteResultObserver {
	void onRoutePlanStart();

	void onRoutePlanSuccess();

	void onRoutePlanFail();

	void onRoutePlanCanceled();

	void onRoutePlanYawingSuccess();

	void onRoutePlanYawingFail();
}
