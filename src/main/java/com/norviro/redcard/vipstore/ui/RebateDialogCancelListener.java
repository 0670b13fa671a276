/*
 * Bound to the rebate dialog's cancel button; it touches only the dialog, leaving the activity's
 * rebate fields as they were.
 */
package com.norviro.redcard.vipstore.ui;

import android.view.View;

import com.norviro.redcard.widget.PasswordDialog;

/**
 * Closes the rebate amount dialog; no rebate is applied.
 */
class RebateDialogCancelListener implements View.OnClickListener {

	final VConfirmOrderActivity activity;
	private final PasswordDialog dialog;

	RebateDialogCancelListener(VConfirmOrderActivity activity, PasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// cancel rather than dismiss, so any cancel listener on the dialog also runs.
		dialog.cancel();
	}
}
