/*
 * Passes each non-null Baidu location callback to the LocationHelper that owns it and drops null
 * callbacks.
 */
package com.norviro.redcard.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener
{
  final LocationHelper helper;
  
  public LocationReceiver(LocationHelper locationHelper)
  {
    this.helper = locationHelper;
  }
  
  public void onReceiveLocation(BDLocation location)
  {
	  if (location == null) {
		return;
	}else{
		Logger.error("开始获取地理位置0001");
		helper.handleLocation(location);
	}
    
  }
}
