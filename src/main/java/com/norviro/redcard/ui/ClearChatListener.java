/*
 * Click handler for the confirm button of a dialog on the privacy settings screen, which deletes
 * all stored chat records and then closes that dialog.
 */
package com.norviro.redcard.ui;

import android.view.View;

import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.ConfirmDialog;

class ClearChatListener implements View.OnClickListener{
    final PrivacySetActivity activity;
    private final ConfirmDialog dialog;

    ClearChatListener(PrivacySetActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Records are cleared before the toast and the dismiss, so the success message only
        // appears after clearAll returns without throwing.
        new ChatDao(activity).clearAll();
        ToastUtils.show(activity, "删除聊天记录成功");
        dialog.dismiss();
    }
}
