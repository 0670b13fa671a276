/*
 * Polls the recorder's amplitude, passes it to the voice-level icon, then reposts the activity's
 * update task to run again 300 ms later.
 */
package com.norviro.redcard.chat.ui;

class AmplitudeUpdateRunnable implements Runnable {
	final GroupChatActivity activity;

	AmplitudeUpdateRunnable( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void run() {
		double gain = activity.audioRecorder.getAmplitude();
		activity.setVoiceLevelIcon( gain );
		activity.uiHandler.postDelayed( activity.updateVolumeTask, 300 );
	}
}
