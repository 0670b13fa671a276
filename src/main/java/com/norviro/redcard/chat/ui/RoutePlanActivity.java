package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.norviro.redcard.R;

/**
 * Shows the route between a start and end point on the map. The points come as string extras
 * under the same keys RoutePlanDemo reads; the route overlays read useMarkerIcons to choose
 * between the app's start/end icons and the map's own.
 */
public class RoutePlanActivity extends Activity {

	boolean useMarkerIcons = true;

	MapView mapView = null;

	/**
	 * The four points travel as strings, not parsed numbers.
	 */
	public static void start(Activity context, String startLat,
			String startLng, String endLat, String endLng, int requestCode) {
		Intent intent = new Intent(context, RoutePlanActivity.class);
		intent.putExtra("Slat", startLat);
		intent.putExtra("Slon", startLng);
		intent.putExtra("Dlat", endLat);
		intent.putExtra("Dlon", endLng);
		// Started for a result, so the caller gets requestCode back in onActivityResult.
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeplan);
		// The lifecycle methods below call mapView without a null check, so it must be found here.
		mapView = (MapView) findViewById(R.id.bmapView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map view has to follow the activity's pause, resume and destroy.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
