/*
 * Sets the page title from load progress: a loading label below 100, and the detail title once
 * progress reaches 100.
 */
package com.norviro.redcard.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @defineName com.norviro.redcard.ui.ProgressWebChromeClient
 *
 */
class ProgressWebChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	ProgressWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.titleBar.setTitle("详情");
		} else {
			activity.titleBar.setTitle("加载中...");
		}
	}
}
