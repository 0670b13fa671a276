/*
 * Closes the owning photo-action popup when its cancel button is tapped, with no other effect.
 */
package com.norviro.redcard.ui;

import android.view.View;

class ActionDismissListener implements View.OnClickListener {
	final ActionPopupWindow popup;
	

	ActionDismissListener(ActionPopupWindow popup) {
		this.popup = popup;
		
		
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
}
