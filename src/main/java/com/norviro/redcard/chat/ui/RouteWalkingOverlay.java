package com.norviro.redcard.chat.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

/**
 * Walking route overlay for RoutePlanActivity. It gives custom start and terminal markers from app
 * resources only while the activity's useMarkerIcons flag is true, and returns null for both
 * otherwise. The flag is read on each request.
 */
class RouteWalkingOverlay extends WalkingRouteOverlay {
    final RoutePlanActivity activity;

    public RouteWalkingOverlay(RoutePlanActivity routePlanActivity, BaiduMap baiduMap) {
        super(baiduMap);
        activity = routePlanActivity;
    }

    public BitmapDescriptor getStartMarker() {
        if (activity.useMarkerIcons)
            return BitmapDescriptorFactory.fromResource(0x7f0201de);
        else
            return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        if (activity.useMarkerIcons)
            return BitmapDescriptorFactory.fromResource(0x7f020090);
        else
            return null;
    }
}
