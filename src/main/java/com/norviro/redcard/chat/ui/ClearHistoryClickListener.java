/*
 * Handles the confirm button of the clear-history dialog. It deletes the stored chat rows for the
 * current user and the activity's friend code through ChatDao, reports success and closes the
 * dialog.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.ConfirmDialog;

class ClearHistoryClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	final FriendSetActivity activity;

	ClearHistoryClickListener( FriendSetActivity friendSetActivity, ConfirmDialog confirmDialog ) {
		this.activity = friendSetActivity;
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick( View view ) {
		ChatDao chatDao = new ChatDao( activity );
		int result = chatDao.deleteFriend( SJLMApp.getAppData( activity ).getUserId(), activity.friendCode );
		// Only -1 counts as failure, so any other return, including zero rows, shows the success
		// toast and notifies the activity.
		if ( result != -1 ) {
			ToastUtils.show( activity, "聊天记录删除成功" );
			activity.notifyData( "聊天记录删除成功" );
		}
		// The dialog closes on both outcomes.
		dialog.dismiss();
	}
}
