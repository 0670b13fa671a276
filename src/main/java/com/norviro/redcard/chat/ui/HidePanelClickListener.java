/*
 * Click handler that closes the emoji panel. It clears the activity's emojiPanelVisible flag and
 * hides the face_ll layout, keeping the two in step.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.R;

class HidePanelClickListener implements View.OnClickListener {

    final SingleChatActivity activity;

    HidePanelClickListener(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void onClick(View v) {
        activity.emojiPanelVisible = false;
        activity.viewFinder.selectView(R.id.face_ll).setVisibility(View.GONE);
    }
}
