/*
 * Hosts Baidu turn-by-turn navigation for a shop. The intent extras go to BNavigator, which builds
 * the map view that becomes the screen, and navigation starts at once. Pause, resume,
 * configuration change, destroy and back are forwarded to the navigator and map controller
 * singletons. Back opens the shop's details unless shopId is "-1"; the title-bar button always
 * opens them.
 */
package com.norviro.redcard.ui;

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
import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {
	private ViewWrapper viewHelper;
	String lng, lat, shopId;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baidu_map);
	}

	/**
	 * Built at construction with this activity, before initView registers it on the navigator.
	 */
	private IBNavigatorListener navigatorListener = new NavigatorListener(
			BaiduMapActivity.this);

	@Override
	public void initData() {
		lng = getIntent().getStringExtra("lng");
		lat = getIntent().getStringExtra("lat");
		shopId = getIntent().getStringExtra("shopId");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon().setSubtitle("地图详情")
				.setButtonClickListener(this);
		MapGLSurfaceView mapGLSurfaceView = BaiduNaviManager.getInstance()
				.createNMapView(this);
		// The whole intent extras bundle goes to the navigator, and the returned view replaces the
		// layout set in createActivity as the screen content.
		View init = BNavigator.getInstance().init(this, getIntent().getExtras(),
				mapGLSurfaceView);
		setContentView(init);
		BNavigator.getInstance().setListener(navigatorListener);
		BNavigator.getInstance().startNav();
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new BaiduTtsListener(this));
		// The observer is cleared again in onDestroy so the singleton planner stops holding this
		// activity.
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this,new JumpToDownloadListener(this)));
	}


	@Override
	public void onBackPressed() {
		BNavigator.getInstance().onBackPressed();
		// A shopId of "-1" means there is no shop page to return to, so the activity just closes.
		if (!"-1".equals(shopId)) {
			ShopDetailsActivity.start(this, shopId);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarButton_image:
			ShopDetailsActivity.start(this, shopId);
			finish();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		BNavigator.destory();
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		BNavigator.getInstance().pause();
		super.onPause();
		BNMapController.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		BNavigator.getInstance().resume();
		super.onResume();
		BNMapController.getInstance().onResume();
	}

}
