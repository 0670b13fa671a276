/*
 * Shows a Baidu map with a location client that onCreate starts and onDestroy stops, and lets the
 * caller receive a position or open route planning and navigation toward a target. Callers launch
 * it through startWithCoords, startForResult or startRoute, and the "lat" and "lon" string extras
 * become the end point used by centerOnEnd, planRoute and startNavi. The start position is held in
 * latitude and longitude, and the send icon returns it along with address as the activity result.
 * onPause, onResume and onDestroy pass the lifecycle on to the MapView.
 */
package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.norviro.redcard.R;
import com.norviro.redcard.utils.ViewHelper;

public class MapActivity extends Activity implements OnClickListener {

	String endLongitude = null;
	String endLatitude = null;
	MapView mapView = null;
	BaiduMap baiduMap = null;
	LocationClient locationClient;
	boolean followLocation = true;
	public MapLocationListener locationListener = new MapLocationListener(this);
	double latitude = 0, longitude = 0;
	String address = "";
	String shopName;

	String shopId;

	/**
	 * Shifts each coordinate by 0.006 degrees and scales it by 1e5 into an integer string, then
	 * hands start and end to RoutePlanDemo with request code 2330. For example, a latitude of
	 * 39.915 becomes 39.909 × 1e5, truncated toward zero to about 3990900. endLatitude and
	 * endLongitude must hold numeric strings, or Double.valueOf throws.
	 */
	final void planRoute() {
		String tripStartLat = "" + (int) ((latitude - 0.006) * 1e5);
		String tripStartLon = "" + (int) ((longitude - 0.006) * 1e5);
		String tripEndLat = ""
				+ (int) ((Double.valueOf(endLatitude) - 0.006) * 1e5);
		String tripEndLgn = ""
				+ (int) ((Double.valueOf(endLongitude) - 0.006) * 1e5);

		Log.e("newmap", "传递之前的起点坐标：" + tripStartLat + ";" + tripStartLon + "传递之前的终点坐标："+ tripEndLat + ";" + tripEndLgn);
		RoutePlanDemo.start(MapActivity.this, tripStartLat, tripStartLon,
				tripEndLat, tripEndLgn, 2330);
	}

	/**
	 * In justSee mode the coordinates go in as strings, the route's end point, as startRoute sends
	 * them.
	 */
	public static void startWithCoords(Activity activity, double latitude,
			double longitude) {
		Intent intent = new Intent(activity, MapActivity.class);
		intent.putExtra("lat", "" + latitude);
		intent.putExtra("lon", "" + longitude);
		intent.putExtra("justSee", true);
		activity.startActivityForResult(intent, 2330);
	}
	
	/**
	 * Sets no extras, so endLatitude and endLongitude stay null; centerOnEnd, planRoute and
	 * startNavi need them set.
	 */
	public static void startForResult(Activity activity, int code) {
		Intent intent = new Intent(activity, MapActivity.class);
		activity.startActivityForResult(intent, code);
	}
	
	/**
	 * Used when a target is known: lat and lon become the end point, shopId and shopName are
	 * stored, and the send icon is shown.
	 */
	public static void startRoute(Activity activity, String slat, String slng, String shopName, String shopId, int code) {
		Intent intent = new Intent(activity, MapActivity.class);
		intent.putExtra("lat", slat);
		intent.putExtra("lon", slng);
		intent.putExtra("shopID", shopId);
		intent.putExtra("shopName", shopName);
		activity.startActivityForResult(intent, code);
	}

	/**
	 * Zoom 18 here, against 15 in centerOnEnd, gives a closer view of the start than of the
	 * target.
	 */
	final void centerOnStart() {
		LatLng target = new LatLng(latitude, longitude);
		Log.e("newtest01", "回到起点坐标:" + "纬度是" + latitude + "经度是" + longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(target).zoom(18)
						.build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}

	final void centerOnEnd() {
		LatLng target = new LatLng(Double.valueOf(endLatitude),
				Double.valueOf(endLongitude));
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(target).zoom(15)
						.build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}

	public void ChangeTheMap(View v) {
		switch (v.getId()) {
		case R.id.zoom_in: // 放大地图
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.zoom_out: // 缩小地图
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back: {
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		// Returns the current start position as doubles under "lat" and "lon", unlike the string
		// extras the start helpers send in.
		case R.id.icon:{
			Intent i = new Intent();
			i.putExtra("address", address);
			i.putExtra("lat", latitude);
			i.putExtra("lon", longitude);
			setResult(Activity.RESULT_OK, i);
			finish();
			
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialized before setContentView inflates the MapView from the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.new_activity_map);
		shopId = getIntent().getStringExtra("shopID");
		endLongitude = getIntent().getStringExtra("lon");
		endLatitude = getIntent().getStringExtra("lat");
		shopName = getIntent().getStringExtra("shopName");

		boolean justSee = getIntent().getBooleanExtra("justSee", false);

		// In justSee mode the title bar gets an empty subtitle and no icon listener, so no
		// position can be sent back.
		if (justSee) {
			new ViewHelper(this).setTitle("定位")
					.setButtonClickListener(this)
					.setSubtitle("");

		} else {
			new ViewHelper(this).setTitle("定位").setButtonClickListener(this)
					.setSubtitle("发送")
					.setIconClickListener(this);

		}

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(1);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);

		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationMode.Hight_Accuracy); // 高精度
		option.setCoorType("bd09ll"); // 百度经纬度
		// Requests a location fix every 1000 ms in bd09ll coordinates with GPS allowed, until
		// onDestroy stops the client.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		latitude = getIntent().getDoubleExtra("lat", 0);
		longitude = getIntent().getDoubleExtra("lon", 0);

		((Button) findViewById(R.id.primary_button))
				.setOnClickListener(new MapPrimaryActionListener(this));
		((Button) findViewById(R.id.secondary_button))
				.setOnClickListener(new MapSecondaryActionListener(this));
		((Button) findViewById(R.id.tertiary_button))
				.setOnClickListener(new MapTertiaryActionListener(this));
		// Hides the MapView's built-in zoom controls; ChangeTheMap zooms one step in or out from
		// the zoom_in and zoom_out views instead.
		final ViewGroup mapContainer = mapView;
		for (int i = 0; i < mapContainer.getChildCount(); i++) {
			final View child = mapContainer.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and turns off the location layer before the MapView is destroyed
		// and released.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mapView.onPause(),实现地图生命周期管理
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Navigates from the start position to the end point; if openBaiduMapNavi throws
	 * BaiduMapAppNotSupportNaviException, an alert prompts the user instead.
	 */
	public void startNavi(View view) {
		LatLng start = new LatLng(latitude, longitude);
		LatLng end = new LatLng(Double.valueOf(endLatitude),
				Double.valueOf(endLongitude));
		Toast.makeText(getApplicationContext(), "起始坐标" + latitude + ";"
				+ longitude, Toast.LENGTH_SHORT);
		NaviPara para = new NaviPara();
		para.startPoint = start;
		para.startName = "从这里开始";
		para.endPoint = end;
		para.endName = "到这里结束";
		try {

			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
			builder.setTitle("提示");
			builder.create().show();
		}
	}

}
