/*
 * Click listener that forwards a tap to the map activity's centerOnEnd.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class MapSecondaryActionListener implements View.OnClickListener {

	final MapActivity activity;

	MapSecondaryActionListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.centerOnEnd();
	}
}
