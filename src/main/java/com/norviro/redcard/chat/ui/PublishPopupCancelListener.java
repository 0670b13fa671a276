package com.norviro.redcard.chat.ui;

import android.view.View;

/**
 * Handler for the first cancel button: drops the post being written, closing the popup and the
 * publish screen.
 */
class PublishPopupCancelListener implements View.OnClickListener {
    final PublishPopupWindow popup;

    PublishPopupCancelListener(PublishPopupWindow caller) {
        this.popup = caller;
    }

    public void onClick(View v) {
        popup.dismiss();
        // The popup closes before the screen does; nothing is published and the draft is lost.
        popup.activity.finish();
    }
}
