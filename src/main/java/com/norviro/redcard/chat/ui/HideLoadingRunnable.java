/*
 * Hides the single chat's too-short notice and voice overlay. It also clears tooShortFlag, which
 * ShowEmptyStateRunnable checks before swapping the recording views.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	final SingleChatActivity activity;

	HideLoadingRunnable( SingleChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tooShortLayout.setVisibility( View.GONE );
		activity.voiceOverlay.setVisibility( View.GONE );
		activity.tooShortFlag = false;
	}
}
