/*
 * Leaves order confirmation for the eat-and-play screen. It resets SJLMApp.pendingCount to 0,
 * starts EatPlayActivity and finishes the current activity, so Back does not return to it.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.SJLMApp;

class ReturnHomeClickListener implements View.OnClickListener {

	final EConfirmOrderActivity activity;

	ReturnHomeClickListener(final EConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		SJLMApp.pendingCount = 0;
		final Intent i = new Intent(activity.getApplicationContext(), EatPlayActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
