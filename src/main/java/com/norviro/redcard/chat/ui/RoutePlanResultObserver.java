/*
 * Route planning observer for RoutePlanDemo in which only success acts. On success it switches the
 * map controller to layer mode 5 and stores the engine's RoutePlanModel on the demo, so later
 * steps read the planned route from demo.routePlanModel. Start, fail, cancel and both yawing
 * callbacks do nothing.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;

class RoutePlanResultObserver implements IRouteResultObserver {

    final RoutePlanDemo demo;

    RoutePlanResultObserver(RoutePlanDemo routePlanDemo) {
        demo = routePlanDemo;
    }

    public void onRoutePlanCanceled() {
    }

    public void onRoutePlanFail() {
    }

    public void onRoutePlanStart() {
    }

    public void onRoutePlanSuccess() {
        BNMapController.getInstance().setLayerMode(5);
        demo.routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
    }

    public void onRoutePlanYawingFail() {
    }

    public void onRoutePlanYawingSuccess() {
    }
}
