package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Page callbacks of the chat photo viewer; the viewer keeps no page state, so they do nothing.
 */
class PhotosPageListener extends ViewPager.SimpleOnPageChangeListener {

	final PhotosActivity activity;

	PhotosPageListener(PhotosActivity activity) {
		// SimpleOnPageChangeListener supplies empty versions of every callback.
		this.activity = activity;
	}

}
