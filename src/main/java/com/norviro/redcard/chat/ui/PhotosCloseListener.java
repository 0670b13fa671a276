/*
 * Click listener that closes the photos activity it was built with by calling finish.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class PhotosCloseListener implements View.OnClickListener {

	final PhotosActivity activity;
	
	PhotosCloseListener(PhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
