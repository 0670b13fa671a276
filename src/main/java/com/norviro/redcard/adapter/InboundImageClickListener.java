/*
 * Tap handler for an incoming image bubble: opens ImageViewWatchActivity with the Bitmap that
 * getView decoded from the message body, from the adapter's activity.
 */
package com.norviro.redcard.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.norviro.redcard.chat.ui.ImageViewWatchActivity;

class InboundImageClickListener implements View.OnClickListener {
    private final Bitmap bitmap;
    final ChatMsgAdapter adapter;

    InboundImageClickListener(ChatMsgAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }
    @Override
    public void onClick(View v) {
        ImageViewWatchActivity.start(adapter.activity, bitmap);
    }
}
