/*
 * Sends a friend-deletion request: the user's access token and the activity's friend code are
 * posted to the delete-friend endpoint behind a non-cancelable progress dialog.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class DeleteFriendClickListener implements View.OnClickListener {
	final FriendSetActivity activity;

	DeleteFriendClickListener( FriendSetActivity friendSetActivity ) {
		this.activity = friendSetActivity;
	}

	@Override
	public void onClick( View view ) {
		HashMap<String, String> params = new HashMap<>();
		params.put( "accessToken", SJLMApp.getAppData( activity ).getAccesstoken() );
		params.put( "friendCode", activity.friendCode );

		// The "delete" tag labels this request for the activity, which is passed as the callback
		// to post.
		activity.viewHelper.request()
				.showDialog( "正在删除", false )
				.setParams( params )
				.setTag( "delete" )
				.post( ApiUrls.deleteFriendUrl, activity );
	}
}
