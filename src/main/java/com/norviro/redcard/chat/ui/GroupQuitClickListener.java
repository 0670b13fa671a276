/*
 * Posts a quit-group request carrying the user's access token and the activity's groupId, with a
 * progress dialog shown while it runs. The request is tagged "quit" and hands the activity over as
 * the receiver of the result.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class GroupQuitClickListener implements View.OnClickListener {

	final GroupInfosActivity activity;

	GroupQuitClickListener(GroupInfosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(activity)
                .getAccesstoken());
       
		params.put("groupId", activity.groupId);

		activity.viewHelper
				.request()
                     .showDialog("正在退出...", false)
					.setParams(params)
					.setTag("quit")
					.post(ApiUrls.quitCharGroupUrl, activity);
	}
	
}
