/*
 * Tap handler for an outgoing location bubble: opens MapActivity, passing latitude before
 * longitude. A zero in either value, which getView sets on parse failure, skips the launch.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.chat.ui.MapActivity;

class OutboundMapClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    private final double longitude;
    private final double latitude;

    OutboundMapClickListener(ChatMsgAdapter adapter, double longitude, double latitude) {
        this.adapter = adapter;
        this.longitude = longitude;
        this.latitude = latitude;
    }
    @Override
    public void onClick(View v) {
        if (longitude != 0 && latitude != 0) {
            MapActivity.startWithCoords(adapter.activity, latitude, longitude);
        }
    }
}
