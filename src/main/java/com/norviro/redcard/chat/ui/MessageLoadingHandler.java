/*
 * Opens or closes the message screen's loading dialog on request. Code 5 shows an indeterminate
 * dialog that cannot be cancelled, code 4 dismisses it, and other codes are ignored.
 */
package com.norviro.redcard.chat.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class MessageLoadingHandler extends Handler {

	final MessageActivity activity;

	MessageLoadingHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 5:
			activity.dialog = ProgressDialog.show(activity, null, "正在加载数据...", true, false, null);
			break;
		case 4:
			// The dismiss is skipped when no dialog exists or the activity is already finishing.
			if (activity.dialog != null && !activity.isFinishing())
				activity.dialog.dismiss();
			break;
		}
	}
}
