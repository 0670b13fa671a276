/*
 * Gets the device's location from the Baidu location client and stores every fix that carries an
 * address in static fields, in the app data and in the "location" SharedPreferences. The
 * constructor reloads the last saved coordinates. startLocating builds and starts a client that
 * reports every 60 s to a LocationReceiver, which calls handleLocation. After more than 10
 * callbacks the client is stopped.
 */
package com.norviro.redcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norviro.redcard.SJLMApp;

public class LocationHelper {

	/**
	 * These fields are static, so all LocationHelper instances share the last fix and the context
	 * of whichever instance was built last.
	 */
	private static String address = null;
	private static double longitude;
	private static double latitude;
	private static Context appContext;

	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver(this);

	private int updateCount;

	public LocationHelper(Context paramContext) {
		this.updateCount = 0;
		appContext = paramContext;
		// "lontitude" must match the key written in handleLocation. If parsing fails, the
		// exception is swallowed and the static values keep what they held before.
		SharedPreferences localSharedPreferences = appContext.getSharedPreferences("location", Context.MODE_PRIVATE);
		try {
			longitude = Double.valueOf(localSharedPreferences.getString(
					"lontitude", "0.000"));
			latitude = Double.valueOf(localSharedPreferences.getString(
					"latitude", "0.000"));
		} catch (Exception e) {
		}
	}

	final void handleLocation(BDLocation location) {
		// On the 11th callback the client is stopped and the count resets, yet that fix is still
		// processed below.
		this.updateCount = (1 + this.updateCount);
		if (this.updateCount > 10) {
			stopLocating();
			this.updateCount = 0;
		}
		double lng = location.getLongitude();
		double lat = location.getLatitude();
		String addr = location.getAddrStr();
		Logger.info("\u83b7\u53d6\u5230\u5730\u7406\u4f4d\u7f6e addr:" + addr + ",lontitude="
				+ lng + ",latitude=" + lat);

		Logger.info("\u83b7\u53d6\u5230\u5730\u7406\u4f4d\u7f6e \u57ce\u5e02Code:"
				+ location.getCityCode());
		String city = location.getCity();
		String area = location.getDistrict();
		// Fixes without an address string are only logged; they change no stored value.
		if (addr != null) {
			longitude = lng;
			latitude = lat;
			address = addr;
			SJLMApp.getAppData(appContext).setLatitude(lat);
			SJLMApp.getAppData(appContext).setLongitude(lng);
			SJLMApp.getAppData(appContext).setAddress(address);
			SJLMApp.getAppData(appContext).setCity(city);
			SJLMApp.getAppData(appContext).setDistrict(area);
			SJLMApp.getAppData(appContext).setStreet(location.getStreet());
			
			if(updateCount <= 1) {
				SJLMApp.getAppData(appContext).setCity(location.getCity());
			}
			SharedPreferences.Editor localEditor = appContext.getSharedPreferences("location",Context.MODE_PRIVATE).edit();
			localEditor.putString("address", address);
			localEditor.putString("lontitude", LocationHelper.longitude + "");
			localEditor.putString("latitude", LocationHelper.latitude + "");
			localEditor.commit();
		}
	}

	public boolean startLocating() {
		boolean isSuccess = true;
		// A new client is built only when none exists or the current one is not started; otherwise
		// the method returns false without touching it.
		if ((locationClient == null) || (!this.locationClient.isStarted())) {
			Logger.error("开始获取地理位置");
			locationClient = new LocationClient(this.appContext.getApplicationContext());
		} else {
			isSuccess = false;
		}

		if (isSuccess) {
			locationClient.registerLocationListener(this.locationListener);
			locationClient.requestLocation();
			LocationClientOption localLocationClientOption = new LocationClientOption();
			localLocationClientOption
					.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			localLocationClientOption.setCoorType("bd09ll");
			// The scan span is in milliseconds: 60000 means one update request every 60 s.
			localLocationClientOption.setScanSpan(60000);
			localLocationClientOption.setIsNeedAddress(true);
			localLocationClientOption.setNeedDeviceDirect(true);
			localLocationClientOption.setOpenGps(true);
			localLocationClientOption.setAddrType("all");
			localLocationClientOption.setProdName("红卡");
			this.locationClient.setLocOption(localLocationClientOption);
			this.locationClient.start();
			return isSuccess;
		}
		return false;
	}

	/**
	 * The client is set to null after stopping, so the next startLocating builds a fresh one; with
	 * no client this returns false.
	 */
	public boolean stopLocating() {
		boolean isSuccess = true;
		if (this.locationClient == null) {
			isSuccess = false;
		}
		if (isSuccess) {
			Logger.error("停止获取地理位置");
			locationClient.stop();
			locationClient = null;
			return isSuccess;
		}
		return false;
	}
}
