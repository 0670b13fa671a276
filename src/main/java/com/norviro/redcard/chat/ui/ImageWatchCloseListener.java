/*
 * Click listener that closes the image viewer it was built with by calling finish.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class ImageWatchCloseListener implements View.OnClickListener {

	final ImageViewWatchActivity activity;
	
	ImageWatchCloseListener(ImageViewWatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
