// Stand-in for the Baidu navigation SDK's BNavigator (com.baidu.navisdk.ui.routeguide), written
// from this app's calls.
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * Turn-by-turn guidance. Its screen is the plain map view it is given; no guidance runs, so the
 * listener hears nothing.
 */
public class BNavigator {
	private static final BNavigator instance = new BNavigator();

	public static BNavigator getInstance() {
		return instance;
	}

	public static void destory() {
	}

	public View init(Activity activity, Bundle extras, MapGLSurfaceView mapView) {
		return mapView;
	}

	public void setListener(IBNavigatorListener listener) {
	}

	public void startNav() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void onBackPressed() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
