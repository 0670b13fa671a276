// Stand-in for the Weibo SDK's WBConstants (com.sina.weibo.sdk.constant), written from this app's
// calls.
package com.sina.weibo.sdk.constant;

/**
 * Weibo constants.
 */
public class WBConstants {

	/** The error codes of a share answer. */
	public static class ErrorCode {
		public static final int ERR_OK = 0;
		public static final int ERR_CANCEL = 1;
		public static final int ERR_FAIL = 2;
	}
}
