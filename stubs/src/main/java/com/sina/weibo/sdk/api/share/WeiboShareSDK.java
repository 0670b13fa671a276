// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share), written from this
// app's calls.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Makes the Weibo share API.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI();
	}
}
