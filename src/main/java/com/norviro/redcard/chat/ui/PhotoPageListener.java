package com.norviro.redcard.chat.ui;

import android.support.v4.view.ViewPager;

/**
 * Page callbacks of the photo viewer; the viewer keeps no page state, so they do nothing.
 */
class PhotoPageListener extends ViewPager.SimpleOnPageChangeListener {

	final PhotoActivity activity;

	PhotoPageListener(PhotoActivity activity) {
		// SimpleOnPageChangeListener supplies empty versions of every callback.
		this.activity = activity;
	}

}
