/*
 * Mirrors the web page loading state in the service screen's subtitle: a loading text while in
 * progress, the page title once finished.
 */
package com.norviro.redcard.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norviro.redcard.utils.ViewHelper;

// 监听进度
class ServiceChromeClient extends WebChromeClient{

    final ServiceActivity activity;

    ServiceChromeClient(ServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only a progress of exactly 100 counts as finished; every smaller value shows the loading
        // text again.
        if(newProgress == 100) {
            new ViewHelper(activity).setSubtitle(view.getTitle());
        }else {
            new ViewHelper(activity).setSubtitle("加载中...");
        }
    }
}
