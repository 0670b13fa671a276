/*
 * Opens MapActivity for a received location on tap, unless the parsing in getView left a
 * coordinate at zero.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.chat.ui.MapActivity;

class IncomingLocationClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    /**
     * Latitude as parsed in getView. MapActivity gets it second, after the longitude.
     */
    private final double firstCoord;
    private final double secondCoord;

    IncomingLocationClickListener(ChatMessageAdapter adapter, double firstCoord, double secondCoord) {
        this.adapter = adapter;
        this.firstCoord = firstCoord;
        this.secondCoord = secondCoord;
    }

    @Override
    public void onClick(View v) {
        // A coordinate of exactly 0.0 in either value counts as no location, so nothing opens.
        if (firstCoord != 0.0 && secondCoord != 0.0) {
            //打开地图页面
            MapActivity.startWithCoords(adapter.activity, secondCoord, firstCoord);
        }
    }
}
