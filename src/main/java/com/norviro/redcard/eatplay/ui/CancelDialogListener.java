/*
 * Click handler for the rebate dialog's cancel button: it cancels the PasswordDialog it was given,
 * and the ShopDetailsActivity it holds is not used.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.widget.PasswordDialog;

class CancelDialogListener implements View.OnClickListener {
	final ShopDetailsActivity shopActivity;
	private final PasswordDialog dialog;

	CancelDialogListener(ShopDetailsActivity shopActivity,
			PasswordDialog dialog) {
		this.shopActivity = shopActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
