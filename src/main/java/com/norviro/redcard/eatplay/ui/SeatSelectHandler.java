/*
 * Handles the seat screen's load-finished message. When arg1 is 1, it dismisses the loading dialog
 * and builds the seat view; other arg1 values are ignored.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Handler;
import android.os.Message;

class SeatSelectHandler extends Handler {

	final MovieSelectSeatActivity activity;

	SeatSelectHandler(final MovieSelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			activity.loadingDialog.dismiss();
			activity.initSeatView();
			break;
		}
	}
}
