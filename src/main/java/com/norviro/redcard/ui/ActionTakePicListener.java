package com.norviro.redcard.ui;

import android.view.View;

/**
 * Handles the send_takepic button.
 */
class ActionTakePicListener implements View.OnClickListener {
	final ActionPopupWindow popup;

	ActionTakePicListener(ActionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Takes a photo with the camera, then closes the popup.
		popup.activity.openCamera();
		// The popup closes after the camera has been asked for.
		popup.dismiss();
	}
}
