/*
 * Driving route overlay for RoutePlanActivity. It supplies the app's own start and end marker
 * images when the activity's useMarkerIcons flag is set, and returns null otherwise. The flag is
 * read on every call, so a change takes effect the next time the markers are requested.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;

class RouteDrivingOverlay extends DrivingRouteOverlay {
    final RoutePlanActivity activity;

    public RouteDrivingOverlay(RoutePlanActivity routePlanActivity, BaiduMap baiduMap) {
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
