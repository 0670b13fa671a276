package com.norviro.redcard.eatplay.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links tapped in the picture-details page inside this WebView instead of opening a browser.
 */
class DetailsWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that this load has already been handled here.
		view.loadUrl(url);
		return true;
	}
}
