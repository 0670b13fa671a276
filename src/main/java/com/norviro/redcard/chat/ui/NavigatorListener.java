/*
 * Navigator callbacks for BNavigatorActivity. Most are empty and only two act: the start of
 * navigation closes the SDK's wait dialog, and a page jump closes the activity.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class NavigatorListener implements IBNavigatorListener {

    final BNavigatorActivity activity;

    NavigatorListener(BNavigatorActivity bNavigatorActivity) {
        activity = bNavigatorActivity;
    }

    public void notifyGPSStatusData(int i) {
    }

    public void notifyLoacteData(LocData locData) {
    }

    public void notifyNmeaData(final String nmeaStr) {
    }

    public void notifySensorData(SensorData sensorData) {
    }

    public void notifyStartNav() {
        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
    }

    public void notifyViewModeChanged(int i) {
    }

    public void onPageJump(int jumpTiming, Object arg) {
        // Jump timings 1 and 2 both finish the activity; any other value is ignored.
        if (1 == jumpTiming) {
            activity.finish();
        } else if (2 == jumpTiming) {
            activity.finish();
        }
    }

    public void onYawingRequestStart() {
    }

    public void onYawingRequestSuccess() {
    }
}
