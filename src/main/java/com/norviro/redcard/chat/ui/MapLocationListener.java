/*
 * Takes fixes from the Baidu location client and draws the user's marker on the activity's map. A
 * nonzero latitude or longitude already held by the activity is used in place of the fix's value,
 * with 0.0 meaning none is set. While followLocation is set, the next fix also moves the camera at
 * zoom 16 and stores the fix's address and coordinates on the activity.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationListener implements BDLocationListener {

	final MapActivity activity;
	
	public MapLocationListener(MapActivity activity) {
		this.activity = activity;
	}

	//接收异步返回的定位结果，参数是BDLocation类型参数
    @Override
	public void onReceiveLocation(BDLocation location) {
			// A null fix, or a map view that does not exist yet, is ignored.
			if (location != null) {
				if (null != activity.mapView) {
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.direction(100)
							.latitude(activity.latitude == 0.0d ? location.getLatitude() : activity.latitude)
							.longitude(activity.longitude == 0.0d ? location.getLongitude() : activity.longitude)
							.build();
					activity.baiduMap.setMyLocationData(locData);	
					
					if (activity.followLocation) {
						// The flag is cleared first, so later fixes update only the marker and
						// leave the camera alone.
						activity.followLocation = false;
						LatLng ll = new LatLng(activity.latitude == 0.0d ? location.getLatitude() : activity.latitude, activity.longitude == 0.0d ? location.getLongitude() : activity.longitude);
						// Without an end point (picking my own place, or seeing a sent one) the
						// camera is aimed at ll.
						LatLng endll = activity.endLatitude == null ? ll : new LatLng(Double.valueOf(activity.endLatitude), Double.valueOf(activity.endLongitude));
						MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(
								new MapStatus.Builder().target(endll).zoom(16).build());
						activity.baiduMap.animateMapStatus(update);
						// After these writes latitude and longitude are nonzero, so later fixes
						// draw the marker at this stored point and not at their own coordinates.
						activity.address = location.getAddrStr();
						activity.latitude = location.getLatitude();
						activity.longitude = location.getLongitude();
					}
				}
			}
		}
}
