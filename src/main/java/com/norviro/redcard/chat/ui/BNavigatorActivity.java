package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * Route guidance screen opened by RoutePlanDemo: hosts the navigator's own view, built from the
 * route extras passed in, and starts guidance at once.
 */
public class BNavigatorActivity extends Activity {
	/**
	 * Created with the field, so it exists before onCreate hands it to the navigator.
	 */
	private IBNavigatorListener navigatorListener = new NavigatorListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapGLSurfaceView mapView = BaiduNaviManager.getInstance().createNMapView(this);
		// The extras carry the route to follow; the map view is created first because init takes
		// it.
		View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras(), mapView);
		setContentView(navigatorView);
		// The listener is set before guidance starts so that early navigator events reach it.
		BNavigator.getInstance().setListener(navigatorListener);
		BNavigator.getInstance().startNav();
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new NavTtsListener(this));
		// The planner keeps this observer, and with it the activity, until onDestroy sets it to
		// null.
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new OfflineDownloadListener(this)));
	}

	@Override
	public void onBackPressed() {
		// The navigator handles back first; the screen then always closes.
		BNavigator.getInstance().onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		// The navigator resumes before the activity and the map after it; onPause undoes them in
		// the same order.
		BNavigator.getInstance().resume();
		super.onResume();
		BNMapController.getInstance().onResume();
	}

	@Override
	public void onPause() {
		BNavigator.getInstance().pause();
		super.onPause();
		BNMapController.getInstance().onPause();
	}

	@Override
	public void onDestroy() {
		// Drops the planner's observer so the singleton no longer holds this activity.
		BNavigator.destory();
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}
}
