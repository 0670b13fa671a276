/*
 * Click handler that calls publish on the popup's activity and then dismisses the popup.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class PublishPopupPublishListener implements View.OnClickListener {
    final PublishPopupWindow popup;

    PublishPopupPublishListener(PublishPopupWindow caller) {
        this.popup = caller;
    }

    public void onClick(View v) {
        popup.activity.publish();
        popup.dismiss();
    }
}
