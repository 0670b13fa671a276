/*
 * Touch listener that consumes move events (action 2 is MotionEvent.ACTION_MOVE) and lets every
 * other action through, so the view's own handling never sees moves.
 */
package com.norviro.redcard.chat.ui;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {

    final SingleChatActivity activity;

    MoveTouchListener(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == 2;
    }
}
