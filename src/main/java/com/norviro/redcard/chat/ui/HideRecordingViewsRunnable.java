/*
 * Hides the group chat's too-short notice and voice overlay. It also clears tooShort, which
 * ToggleRecordingViewRunnable checks before hiding the record panel.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class HideRecordingViewsRunnable implements Runnable {
	final GroupChatActivity activity;

	HideRecordingViewsRunnable( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void run() {
		activity.tooShortLayout.setVisibility( View.GONE );
		activity.voiceOverlay.setVisibility( View.GONE );
		activity.tooShort = false;
	}
}
