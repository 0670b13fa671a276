package com.norviro.redcard.chat.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the system picture picker (request code 1, read back in onActivityResult) and then closes
 * the popup.
 */
class SharePopupItemListener implements View.OnClickListener {

	final SharePopupWindow popup;

	SharePopupItemListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The activity that receives the picked picture is the one the popup holds.
		popup.activity.startActivityForResult(intent, 1);
		// The picker is started before the popup closes.
		popup.dismiss();
	}
}
