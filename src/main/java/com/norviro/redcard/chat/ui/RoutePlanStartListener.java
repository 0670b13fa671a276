/*
 * Click handler that makes RoutePlanDemo move on to the route plan activity.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class RoutePlanStartListener implements View.OnClickListener {

    final RoutePlanDemo demo;

    RoutePlanStartListener(RoutePlanDemo routePlanDemo) {
        demo = routePlanDemo;
    }

    public void onClick(View view) {
        demo.forwardToRoutePlanActivity();
    }
}
