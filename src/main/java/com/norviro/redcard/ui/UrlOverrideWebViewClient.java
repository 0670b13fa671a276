/*
 * Keeps every link inside the same WebView by loading the URL itself and returning true so the
 * system does not handle it.
 */
package com.norviro.redcard.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @defineName com.norviro.redcard.ui.UrlOverrideWebViewClient
 *
 */
class UrlOverrideWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	UrlOverrideWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
