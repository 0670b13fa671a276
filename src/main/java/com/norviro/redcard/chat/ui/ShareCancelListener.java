package com.norviro.redcard.chat.ui;

import android.view.View;

/**
 * Despite the name, this starts taking a photo and then closes the popup.
 */
class ShareCancelListener implements View.OnClickListener {

	final SharePopupWindow popup;
	
	ShareCancelListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
