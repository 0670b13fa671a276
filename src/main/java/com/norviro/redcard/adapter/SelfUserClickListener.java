/*
 * Tap handler for the user's own avatar: opens friend details with the current user id, read from
 * app data at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.utils.Navigator;

class SelfUserClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;

    SelfUserClickListener(ChatMsgAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        Navigator.openFriendDetails(adapter.activity, SJLMApp.getAppData(adapter.activity).getUserId());
    }
}
