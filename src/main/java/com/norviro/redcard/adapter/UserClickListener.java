/*
 * Tap handler for an incoming avatar: opens friend details with the user code of the message this
 * row shows.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.utils.Navigator;

class UserClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    private final ChatMsg msg;

    UserClickListener(ChatMsgAdapter adapter, ChatMsg chatMsg) {
        this.adapter = adapter;
        this.msg = chatMsg;
    }
    @Override
    public void onClick(View v) {
        Navigator.openFriendDetails(adapter.activity, msg.getUserCode());
    }
}
