/*
 * Opens PushActivity with code "4" for every push row that PushAdapter does not treat as a
 * merchant push.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.chat.ui.PushActivity;

class OtherPushClickListener implements View.OnClickListener {
    final PushAdapter adapter;

    OtherPushClickListener(PushAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PushActivity.start(adapter.activity, "4");
    }
}
