/*
 * Samples the voice recorder's amplitude, passes it to setVolumeIcon, and reposts
 * activity.volumeRunnable on the activity's handler after 300 ms, so the icon keeps refreshing
 * while that chain runs.
 */
package com.norviro.redcard.chat.ui;

class LocationUpdateRunnable implements Runnable {

    final SingleChatActivity activity;

    LocationUpdateRunnable(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void run() {
        double voiceValue = activity.voiceRecorder.getAmplitude();
        activity.setVolumeIcon(voiceValue);
        activity.handler.postDelayed(activity.volumeRunnable, 300L);
    }
}
