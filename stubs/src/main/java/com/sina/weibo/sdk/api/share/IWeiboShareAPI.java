// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share), written from this
// app's calls.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Weibo sharing. Registration works and the Weibo client counts as not installed. Each share
 * request is kept in sentRequests; nobody is signed in and no answer comes back.
 */
public class IWeiboShareAPI {
	/** The requests passed to sendRequest, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> sentRequests =
			new ArrayList<SendMultiMessageToWeiboRequest>();

	IWeiboShareAPI() {
	}

	public boolean isWeiboAppInstalled() {
		return false;
	}

	/** The API level of the installed client; 0 as there is none. */
	public int getWeiboAppSupportAPI() {
		return 0;
	}

	public boolean registerApp() {
		return true;
	}

	public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
	}

	public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
			AuthInfo authInfo, String token, WeiboAuthListener listener) {
		sentRequests.add(request);
	}
}
