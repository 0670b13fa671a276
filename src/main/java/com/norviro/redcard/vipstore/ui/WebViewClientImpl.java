package com.norviro.redcard.vipstore.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links tapped in the goods details page inside this WebView instead of opening a browser.
 */
class WebViewClientImpl extends WebViewClient {

	final VGoodDetaisActivity activity;

	WebViewClientImpl(VGoodDetaisActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the load is already handled, since loadUrl was just
		// called.
		return true;
	}
}
