/*
 * Shows a web page whose URL arrives in the "url" intent extra, with a title bar back button and
 * in-app link handling. Back steps through the page history before closing the screen.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.ViewHelper;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    ViewHelper titleBar;
    String url;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.webview);
    }

    @Override
    public void initData() {
        // The URL must be read here before initView runs, because initView loads whatever value
        // this field holds.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        titleBar = new ViewHelper(this);
        
        titleBar.setButtonClickListener(new WebBackClickListener(this));
        // Loads the URL and then attaches the clients that handle further link navigation and
        // loading progress.
        titleBar.hideIcon();
        
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
    }

    @Override
    public void onBackPressed() {
        // The WebView's history is used first, so the screen closes only when there is no earlier
        // page to return to.
        if(webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }


}
