/*
 * Keeps every link navigation inside the service screen's own WebView instead of handing it to
 * another app.
 */
package com.norviro.redcard.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 判断是点击链接，不是自动加载
class ServiceWebViewClient extends WebViewClient{

    final ServiceActivity activity;

    ServiceWebViewClient(ServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled here, so the explicit loadUrl call
        // is what performs the navigation.
        view.loadUrl(url);// 在本地加载
        return true;
    }
}
