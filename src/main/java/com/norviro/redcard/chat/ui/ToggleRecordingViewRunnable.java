/*
 * Hides the group chat's record panel and shows the record tip. Both steps are skipped while
 * tooShort is set, until HideRecordingViewsRunnable clears it.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class ToggleRecordingViewRunnable implements Runnable {
	final GroupChatActivity activity;

	ToggleRecordingViewRunnable( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void run() {
		if ( !activity.tooShort ) {
			activity.recordPanel.setVisibility( View.GONE );
			activity.recordTipLayout.setVisibility( View.VISIBLE );
		}
	}
}
