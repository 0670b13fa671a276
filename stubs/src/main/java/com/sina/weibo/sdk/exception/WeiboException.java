// Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception), written from this
// app's calls.
package com.sina.weibo.sdk.exception;

/**
 * A failed Weibo sign-in.
 */
public class WeiboException extends RuntimeException {
}
