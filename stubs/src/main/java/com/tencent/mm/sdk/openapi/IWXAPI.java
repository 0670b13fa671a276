// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), written from this app's
// calls.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat entry point. Registration works; WeChat counts as not installed unless a test says so.
 * Every request sent (shares and payments) is kept in sentRequests; none is answered.
 */
public class IWXAPI {
	/** The requests passed to sendReq, oldest first. */
	public static final List<Object> sentRequests = new ArrayList<Object>();

	private static boolean installed;

	IWXAPI() {
	}

	/** Sets whether WeChat counts as installed, and so whether sendReq reports a request sent. */
	public static void setWXAppInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return installed;
	}

	/** Takes a SendMessageToWX.Req or a PayReq. */
	public boolean sendReq(Object req) {
		sentRequests.add(req);
		return installed;
	}
}
