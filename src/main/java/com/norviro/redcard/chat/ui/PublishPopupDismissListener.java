/*
 * Click handler that only dismisses its PublishPopupWindow, without publishing.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class PublishPopupDismissListener implements View.OnClickListener {
    final PublishPopupWindow popup;

    PublishPopupDismissListener(PublishPopupWindow caller) {
        this.popup = caller;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}
