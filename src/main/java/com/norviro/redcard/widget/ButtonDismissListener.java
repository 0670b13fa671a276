/*
 * Click listener that only dismisses its PasswordDialog, used for the positive button when no
 * listener is given.
 */
package com.norviro.redcard.widget;

import android.view.View;

class ButtonDismissListener implements View.OnClickListener
{
	final PasswordDialog dialog;

	ButtonDismissListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		this.dialog.dismiss();
	}
}
