/*
 * Saves a friend's remark name from the remark dialog. Empty input is rejected with a toast.
 * Otherwise the name is stored on the activity and posted, with the access token and friend code,
 * to the note-name endpoint under the tag "remark".
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;

class RemarkSaveClickListener implements View.OnClickListener {
	final FriendSetActivity activity;

	RemarkSaveClickListener( FriendSetActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( View view ) {
		String remark = activity.remarkDialog.getInputText();

		if ( StringUtils2.isEmpty( remark ) ) {
			ToastUtils.show( activity, "请填写备注名称" );
		} else {
			// The activity takes the new name before the request is sent, so it holds that name
			// whatever the server answers.
			activity.remark = remark;

			HashMap<String, String> params = new HashMap<>();
			params.put( "accessToken", SJLMApp.getAppData( activity ).getAccesstoken() );
			params.put( "friendCode", activity.friendCode );
			params.put( "friendRemark", remark );

			activity.viewHelper.request()
					.showDialog( "正在设置...", false )
					.setParams( params )
					.setTag( "remark" )
					.post( ApiUrls.editFriendNoteNameUrl, activity );
		}
	}
}
