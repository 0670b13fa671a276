/*
 * Opens PushActivity with code "3" when PushAdapter's merchant push row is clicked.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.chat.ui.PushActivity;

class SystemPushClickListener implements View.OnClickListener {
    final PushAdapter adapter;

    SystemPushClickListener(PushAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PushActivity.start(adapter.activity, "3");
    }
}
