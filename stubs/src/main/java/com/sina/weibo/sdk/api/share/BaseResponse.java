// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share), written from this
// app's calls.
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo client's answer to a share: a WBConstants.ErrorCode and a message.
 */
public class BaseResponse {
	public int errCode;
	public String errMsg;
}
