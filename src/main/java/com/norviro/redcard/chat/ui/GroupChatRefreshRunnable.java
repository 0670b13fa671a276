package com.norviro.redcard.chat.ui;

/**
 * Posted runnable that only stops the current recording.
 */
class GroupChatRefreshRunnable implements Runnable {
	final GroupChatActivity activity;

	GroupChatRefreshRunnable( GroupChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopRecording();
	}
}
