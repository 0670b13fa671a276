/*
 * On a click, sends the signed-in user's access token and the id of the group at this row's index
 * to the apply-group URL. The request is tagged "applygroup", and the adapter receives the reply.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

/**
 * Applies to join the group of the row's action button; the adapter's onAccessComplete shows the
 * server's answer.
 */
class SummaryClickListener implements View.OnClickListener {
	/**
	 * Fixed when the listener is built; the group is looked up in adapter.groups at click time.
	 */
	private final int position;
	final AddGroupAdapter adapter;

	SummaryClickListener(AddGroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(adapter.activity).getAccesstoken());
		// Appending "" turns the id into the string the parameter map needs.
		params.put("groupId", adapter.groups.get(position).getGroupId() + "");
		adapter.viewHelper.request().showDialog("正在提交申请...", false).setParams(params)
				.setTag("applygroup").get(ApiUrls.applyGroupUrl, adapter);
	}
}
