// Stand-in for the Baidu navigation SDK's BaiduNaviManager (com.baidu.navisdk), written from this
// app's calls.
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * Navigation set-up. The engine starts at once; its map view is a plain view.
 */
public class BaiduNaviManager {
	private static final BaiduNaviManager instance = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	/** Reports the start and its success straight away; authListener is not used. */
	public void initEngine(Activity activity, String sdcardPath,
			BNaviEngineManager.NaviEngineInitListener listener, String key, Object authListener) {
		listener.engineInitStart();
		listener.engineInitSuccess();
	}

	public MapGLSurfaceView createNMapView(Activity activity) {
		return new MapGLSurfaceView(activity);
	}

	public void destroyNMapView() {
	}

	public void dismissWaitProgressDialog() {
	}
}
