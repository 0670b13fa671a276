// Stand-in for the Baidu navigation SDK's BNMapController (com.baidu.navisdk.comapi.mapcontrol),
// written from this app's calls.
package com.baidu.navisdk.comapi.mapcontrol;

/**
 * Controls the navigation map; the stand-in map draws nothing, so the calls change nothing.
 */
public class BNMapController {
	private static final BNMapController instance = new BNMapController();

	public static BNMapController getInstance() {
		return instance;
	}

	public void setLevel(int level) {
	}

	public void setLayerMode(int mode) {
	}

	public void resetCompassPosition(int x, int y, int mode) {
	}

	public void locateWithAnimation(int longitudeE5, int latitudeE5) {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
