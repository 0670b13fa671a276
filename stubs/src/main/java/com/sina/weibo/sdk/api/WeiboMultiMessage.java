// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api), written from this app's
// calls.
package com.sina.weibo.sdk.api;

/**
 * A Weibo share of a text and a picture.
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
