/*
 * Click listener that forwards a tap to the map activity's centerOnStart.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class MapPrimaryActionListener implements View.OnClickListener {

	final MapActivity activity;

	MapPrimaryActionListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.centerOnStart();       
	}
}
