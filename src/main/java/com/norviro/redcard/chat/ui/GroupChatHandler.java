/*
 * Runs on the looper of the thread that created it and applies UI changes that worker threads
 * post, switching on msg.what. Code 1 appends an incoming group message, codes 2 to 4 drive the
 * progress bar, code 6 shows the image-sending dialog, and code 7 refreshes the list and hides
 * that dialog. Any other code is ignored.
 */
package com.norviro.redcard.chat.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norviro.redcard.entitys.GroupMsg;

class GroupChatHandler extends Handler {

	final GroupChatActivity activity;

	GroupChatHandler( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch ( msg.what ) {
			case 1:
				// obj holds seven strings, passed in order to the GroupMsg constructor.
				String[] obj = (String[]) msg.obj;
				// A message with the same time and body as the last one is skipped as a duplicate.
				GroupMsg chatMsg1 = activity.messages.isEmpty() ? null : activity.messages.get( activity.messages.size() - 1 );
				if ( chatMsg1 == null || !( chatMsg1.getDate().equals( obj[1] ) && chatMsg1.getMsg().equals( obj[2] ) ) ) {
					activity.messages.add( new GroupMsg( obj[0], obj[1], obj[2], obj[3], obj[4], obj[5], obj[6] ) );
					GroupChatActivity.msgAdapter.setMessages( activity.messages );
				}
				break;
			case 2:
				// Only a hidden bar is reset to 0 of 100, so a repeated what 2 does not restart
				// progress that is already showing.
				if ( activity.progressBar.getVisibility() == View.GONE ) {
					activity.progressBar.setMax( 100 );
					activity.progressBar.setProgress( 0 );
					activity.progressBar.setVisibility( View.VISIBLE );
				}
				break;
			case 3:
				// arg1 is the progress value on the 0 to 100 scale set by what 2.
				activity.progressBar.setProgress( msg.arg1 );
				break;
			case 4:
				activity.progressBar.setVisibility( View.GONE );
				break;
			case 6:
				//显示ProgressDialog
				if ( activity.dialog == null ) {
					// The dialog is indeterminate and non-cancelable. It is created once and
					// reused by later what 6 messages.
					activity.dialog = ProgressDialog.show( GroupChatActivity.sInstance, null, "正在发送图片...", true, false, null );
				} else {
					activity.dialog.show();
				}
				break;
			case 7:
				//加载数据
				GroupChatActivity.msgAdapter.setMessages( activity.messages );
				//隐藏对话框
				if ( activity.dialog != null ) {
					if ( activity.dialog.isShowing() ) {
						activity.dialog.dismiss();
					}
				}

				break;
		}
	}
}
