/*
 * Posts the arg1 1 message to the seat screen's handler, which then closes the loading dialog and
 * sets up the seat view.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Message;

class SeatSelectRunnable implements Runnable {

	final MovieSelectSeatActivity activity;

	SeatSelectRunnable(final MovieSelectSeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Message msg = activity.handler.obtainMessage();
		msg.arg1 = 1;
		activity.handler.sendMessage(msg);
	}
}
