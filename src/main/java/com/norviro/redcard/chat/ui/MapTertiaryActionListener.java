/*
 * Click listener that forwards a tap to the map activity's planRoute.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class MapTertiaryActionListener implements View.OnClickListener {

	final MapActivity activity;

	MapTertiaryActionListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.planRoute();
	}
}
