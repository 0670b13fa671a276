/*
 * Shows a protocol page taken from the server's base address in a WebView, with the title-bar back
 * button handled by ServiceBackListener; initView loads the page and then attaches the page-event
 * and browser-event clients.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.ViewHelper;

public class ServiceActivity extends BaseActivity {

	WebView webView;

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setButtonClickListener(
				new ServiceBackListener(this));

		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(ApiUrls.baseUrl + "protocol.html");
		webView.setWebViewClient(new ServiceWebViewClient(this));

		webView.setWebChromeClient(new ServiceChromeClient(this));
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_service);
	}

	@Override
	public void initData() {
	}
}
