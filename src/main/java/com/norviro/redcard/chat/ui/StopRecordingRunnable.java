/*
 * Wraps a call to the activity's stopVoiceRecord in a Runnable; each run makes that one call and
 * nothing else.
 */
package com.norviro.redcard.chat.ui;

/**
 * Stops the voice recording.
 */
class StopRecordingRunnable implements Runnable {

    final SingleChatActivity activity;

    StopRecordingRunnable(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void run() {
        activity.stopVoiceRecord();
    }
}
