/*
 * One-shot pre-draw hook that scrolls the publish screen's horizontal strip to a stored x offset
 * once layout has run, then unregisters itself.
 */
package com.norviro.redcard.chat.ui;

import android.view.ViewTreeObserver;

class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final PublishFriendCircleActivity activity;
	private final int scrollX;
	
    ScrollPreDrawListener(PublishFriendCircleActivity activity, int scrollX) {
		this.activity = activity;
		this.scrollX = scrollX;
	}

	@Override
    public boolean onPreDraw() {
        activity.horizontalScrollView.scrollTo(scrollX, 0);
        activity.horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels the current drawing pass, so the next pass draws the new offset.
        return false;
    }
}
