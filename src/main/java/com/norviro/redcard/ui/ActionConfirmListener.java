package com.norviro.redcard.ui;

import android.content.Intent;
import android.provider.MediaStore;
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

		// Picks a picture from the gallery (request 1), then closes the popup.
		popup.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		
		popup.dismiss();
		
	}
	
}
