package com.norviro.redcard.chat.ui;

/**
 * Despite its name, this only stops the voice recording.
 */
class ChatRefreshRunnable implements Runnable {

    final SingleChatActivity activity;

    ChatRefreshRunnable(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void run() {
        activity.stopVoiceRecord();
    }
}
