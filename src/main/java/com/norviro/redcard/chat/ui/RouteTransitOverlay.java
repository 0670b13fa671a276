package com.norviro.redcard.chat.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;

/**
 * Transit route overlay for RoutePlanActivity that, like the driving and walking overlays, returns
 * the app's start and end marker images while useMarkerIcons is true and null when it is false.
 * The flag is checked on each call, so no rebuild is needed after it changes.
 */
class RouteTransitOverlay extends TransitRouteOverlay {
    final RoutePlanActivity activity;

    public RouteTransitOverlay(RoutePlanActivity routePlanActivity, BaiduMap baiduMap) {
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
