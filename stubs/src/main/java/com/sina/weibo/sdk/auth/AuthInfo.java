// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth), written from this app's calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's Weibo sign-in settings. Nobody is signed in here, so nothing reads them.
 */
public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
