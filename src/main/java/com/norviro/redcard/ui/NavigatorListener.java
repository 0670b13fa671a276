/*
 * Navigation guidance callbacks for the map screen; only page jumps are acted on, and all other
 * events are ignored.
 */
package com.norviro.redcard.ui;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * @defineName com.norviro.redcard.ui.NavigatorListener
 *
 */
class NavigatorListener implements IBNavigatorListener {
	/**
	 * Held so page-jump callbacks can close the navigation screen.
	 */
	final BaiduMapActivity activity;

	NavigatorListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onYawingRequestSuccess() {

	}

	@Override
	public void onYawingRequestStart() {

	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
		// Jump timings 1 and 2 both finish the activity; any other value leaves it open.
		if (1 == jumpTiming) {
			activity.finish();
		} else if (2 == jumpTiming) {
			activity.finish();
		}
	}

	@Override
	public void notifyViewModeChanged(int newMode) {

	}

	@Override
	public void notifyStartNav() {

	}

	@Override
	public void notifyNmeaData(String strData) {

	}

	@Override
	public void notifyLoacteData(LocData ld) {

	}

	@Override
	public void notifyGPSStatusData(int what) {

	}

	@Override
	public void notifySensorData(SensorData sd) {

	}
}
