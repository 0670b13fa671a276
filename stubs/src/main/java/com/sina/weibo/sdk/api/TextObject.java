// Stand-in for the Weibo SDK's TextObject (com.sina.weibo.sdk.api), written from this app's calls.
package com.sina.weibo.sdk.api;

/**
 * The text of a Weibo share.
 */
public class TextObject {
	public String text;
	public String actionUrl;
}
