/*
 * Sends a friend request for the friend at the stored position. The access token and that friend's
 * code are posted to the apply endpoint, with the adapter as callback for the reply.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class FriendApplyClickListener implements View.OnClickListener {

	private final int position;
	final FriendListAdapter adapter;

	FriendApplyClickListener(FriendListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// setParams takes only string values, and both fields here are strings.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(adapter.activity)
				.getAccesstoken());
		param.put("friendCode", adapter.friends.get(position).getFriendCode());
		adapter.viewHelper
				.request()
				.showDialog("正在提交申请...", false)
				.setParams(param)
				.post(ApiUrls.applyFriendUrl, adapter);
	}

}
