package com.norviro.redcard.chat.ui;

import android.view.View;

/**
 * Closes the photo preview screen when clicked.
 */
class PhotoCloseListener implements View.OnClickListener {

	final PhotoActivity activity;
	
	PhotoCloseListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
