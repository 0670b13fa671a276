/*
 * Click handler that asks RoutePlanDemo to plan a route with the argument 1.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class RoutePlanModeListener implements View.OnClickListener {

    final RoutePlanDemo demo;

    RoutePlanModeListener(RoutePlanDemo routePlanDemo) {
        demo = routePlanDemo;
    }

    public void onClick(View view) {
        demo.planRoute(1);
    }
}
