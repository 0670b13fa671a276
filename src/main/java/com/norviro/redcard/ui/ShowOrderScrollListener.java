/*
 * One-time pre-draw hook that restores a horizontal scroll position on the order-sharing screen.
 */
package com.norviro.redcard.ui;

import android.view.ViewTreeObserver;

class ShowOrderScrollListener implements ViewTreeObserver.OnPreDrawListener{

    private final int scrollX;
    final ShowOrderActivity activity;

    ShowOrderScrollListener(ShowOrderActivity activity, int scrollX){
        this.activity = activity;
        this.scrollX = scrollX;
    }

    @Override
    public boolean onPreDraw() {
        // Scrolling in the pre-draw callback runs after layout, when the scroll view knows its
        // content width. The listener then removes itself so later frames are not reset.
        activity.horizontalScroll.scrollTo(scrollX, 0);
        activity.horizontalScroll.getViewTreeObserver().removeOnPreDrawListener(this);

        return false;
    }
}
