/*
 * Handles a click on the add button of one NewFriendAdapter row: it posts the agree-add-friend
 * request, with the adapter itself as the callback for the reply.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class AddFriendClickListener implements View.OnClickListener {
    private final int position;
    final NewFriendAdapter adapter;

    AddFriendClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row index is stored on the adapter before posting because onAccessComplete removes
        // friends.get(pendingPosition); only the most recent click's index is kept.
        adapter.pendingPosition = position;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(adapter.activity)
                .getAccesstoken());
        // The friend is looked up when the click happens, using the captured position, so it comes
        // from whatever list the adapter holds at that moment.
        params.put("friendCode", adapter.friends.get(position).getFriendCode());
        adapter.helper.request().showDialog("正在添加", false).setParams(params)
                .post(ApiUrls.agreeAddFriendUrl, adapter);
    }
}
