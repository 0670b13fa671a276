// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg), written from this
// app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Sending a message to WeChat.
 */
public class SendMessageToWX {

	/** A share request: the message and where it goes. */
	public static class Req {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the timeline (moments). */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
