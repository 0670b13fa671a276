/*
 * Touch listener that always returns false, so it consumes no event and the view and its parents
 * handle every touch themselves.
 */
package com.norviro.redcard.chat.ui;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

    final SingleChatActivity activity;

    PassThroughTouchListener(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
