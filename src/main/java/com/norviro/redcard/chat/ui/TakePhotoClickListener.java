package com.norviro.redcard.chat.ui;

import android.view.View;

/**
 * Starts taking a photo and then closes the popup.
 */
class TakePhotoClickListener implements View.OnClickListener {

	final SharePopupWindow popup;
	
	TakePhotoClickListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// The camera is started first, and then the popup closes on the same click.
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
