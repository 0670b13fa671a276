package com.norviro.redcard.ui;

import android.view.View;

/**
 * Handles the send_picture button.
 */
class ActionConfirmListener implements View.OnClickListener {
	final ActionPopupWindow popup;
	

	ActionConfirmListener(ActionPopupWindow popup) {
		this.popup = popup;
		
		
	}

	@Override
	public void onClick(View v) {

		// Calls openCamera, then closes the popup.
		popup.activity.openCamera();
		
		popup.dismiss();
		
	}
	
}
