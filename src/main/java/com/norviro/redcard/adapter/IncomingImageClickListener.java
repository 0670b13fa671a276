/*
 * Opens a received image's bitmap in ImageViewWatchActivity when its row is tapped, started from
 * the adapter's activity.
 */
package com.norviro.redcard.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.norviro.redcard.chat.ui.ImageViewWatchActivity;

class IncomingImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    /**
     * The bitmap decoded in getView, so the viewer shows exactly what the row showed.
     */
    private final Bitmap bitmap;

    IncomingImageClickListener(ChatMessageAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        ImageViewWatchActivity.start(adapter.activity, bitmap);
    }
}
