/*
 * Swaps the single chat from the recording layout back to the idle voice layout, unless
 * tooShortFlag shows the too-short notice is still up.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class ShowEmptyStateRunnable implements Runnable {
	final SingleChatActivity activity;

	ShowEmptyStateRunnable( SingleChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ( !activity.tooShortFlag ) {
			activity.recordingLayout.setVisibility( View.GONE );
			activity.idleVoiceLayout.setVisibility( View.VISIBLE );
		}
	}
}
