/*
 * Click listener that only dismisses the share popup it was built with.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {

	final SharePopupWindow popup;
	
	SharePopupDismissListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
