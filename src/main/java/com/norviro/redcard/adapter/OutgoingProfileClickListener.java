/*
 * Opens the friend details page for the message's friend id when the avatar of a sent row is
 * tapped.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.Navigator;

class OutgoingProfileClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    /**
     * Only its friend id is read, at tap time.
     */
    private final GroupMsg message;

    OutgoingProfileClickListener(ChatMessageAdapter adapter, GroupMsg message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        //打开好友详情
        Navigator.openFriendDetails(adapter.activity, this.message.getFriendId());
    }
}
