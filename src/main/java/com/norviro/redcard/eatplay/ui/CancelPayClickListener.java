/*
 * Handles a click on the cancel button of a confirm dialog on the order screen. It resets the
 * app-wide SJLMApp.pendingCount to 0 and cancels that dialog, but the activity stays open.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.widget.ConfirmDialogBuilder;

class CancelPayClickListener implements View.OnClickListener {

	final EConfirmOrderActivity activity;

	private final ConfirmDialogBuilder dialog;

	CancelPayClickListener(final EConfirmOrderActivity activity, final ConfirmDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View arg0) {
		SJLMApp.pendingCount = 0;
		dialog.cancel();
	}
}
