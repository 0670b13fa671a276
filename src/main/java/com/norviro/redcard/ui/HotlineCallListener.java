package com.norviro.redcard.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * 拨打服务热线
 */
class HotlineCallListener implements View.OnClickListener {
	/**
	 * Tapping the hotline number opens the dialer with the number shown; the user places the call.
	 */
	final ServiceHotlineActivity activity;

	HotlineCallListener(ServiceHotlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view must be a TextView; its shown text is the number dialed.
		String number = ((TextView) v).getText().toString();
		// ACTION_DIAL only fills in the dialer, so no call permission is needed.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
