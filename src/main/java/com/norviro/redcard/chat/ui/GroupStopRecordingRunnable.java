/*
 * Wraps the activity's stopRecording as a Runnable, so the call can be posted or run later.
 */
package com.norviro.redcard.chat.ui;

class GroupStopRecordingRunnable implements Runnable {
	final GroupChatActivity activity;

	GroupStopRecordingRunnable( GroupChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopRecording();
	}
}
