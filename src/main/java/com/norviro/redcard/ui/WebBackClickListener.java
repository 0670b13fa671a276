/*
 * Back button for the web screen: it steps back through WebView history when possible and closes
 * the activity only when no history remains.
 */
package com.norviro.redcard.ui;

import android.view.View;

/**
 * @defineName com.norviro.redcard.ui.WebBackClickListener
 *
 */
class WebBackClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebBackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
