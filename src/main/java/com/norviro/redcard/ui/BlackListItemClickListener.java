/*
 * Opens a one-to-one chat with the tapped blacklist entry, passing its friend name, code and image
 * to Navigator.
 */
package com.norviro.redcard.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.utils.Navigator;

/**
 * 黑名单点击监听
 * @defineName com.norviro.redcard.ui.BlackListItemClickListener
 *
 */
class BlackListItemClickListener implements AdapterView.OnItemClickListener {
	final BlackListActivity activity;

	BlackListItemClickListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked row's entry is fetched from the adapter three times, once per field, and
		// must be a BlackList.
		Navigator.openSingleChat(activity, "chat",
				((BlackList) activity.adapter.getItem(arg2)).getFriendName(), 
				((BlackList) activity.adapter.getItem(arg2)).getFriendCode(), 
				((BlackList) activity.adapter.getItem(arg2)).getFriendImage());
	}
}
