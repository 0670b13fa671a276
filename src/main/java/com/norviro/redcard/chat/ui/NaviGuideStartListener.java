/*
 * Click handler that stores false under the track_locate_guide key in the navigation SDK's
 * preferences, then calls startNavi(true) on RoutePlanDemo.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

class NaviGuideStartListener implements View.OnClickListener {

    final RoutePlanDemo demo;

    NaviGuideStartListener(RoutePlanDemo routePlanDemo) {
        demo = routePlanDemo;
    }

    public void onClick(View view) {
        PreferenceHelper.getInstance(demo.getApplicationContext()).putBoolean("track_locate_guide", false);
        demo.startNavi(true);
    }
}
