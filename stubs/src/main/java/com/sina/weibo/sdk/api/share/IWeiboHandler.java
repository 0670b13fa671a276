// Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk.api.share), written from this
// app's calls.
package com.sina.weibo.sdk.api.share;

/**
 * Handlers of what the Weibo client sends back.
 */
public interface IWeiboHandler {

	/** Receives the answer to a share. */
	interface Response {
		void onResponse(BaseResponse response);
	}
}
