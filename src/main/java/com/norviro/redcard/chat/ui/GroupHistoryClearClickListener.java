/*
 * Deletes the current user's stored chat history for the activity's groupId once the user
 * confirms. On success it shows a toast and passes the same success text to the activity's
 * notifyData; the dialog is dismissed either way.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.ConfirmDialog;

class GroupHistoryClearClickListener implements View.OnClickListener {

	final GroupInfosActivity activity;
	private final ConfirmDialog dialog;
	
	GroupHistoryClearClickListener(GroupInfosActivity activity,
			ConfirmDialog dialog) {
		
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		
        // A result of -1 from deleteGroup counts as failure, and any other value counts as
        // success.
        if(new ChatDao(activity).deleteGroup(SJLMApp.getAppData(activity)
                                                     .getUserId(), activity.groupId)!=-1){
    	ToastUtils.show(activity, "群聊天记录删除成功");
        activity.notifyData("群聊天记录删除成功");
       }
        dialog.dismiss();
	}
	
}
