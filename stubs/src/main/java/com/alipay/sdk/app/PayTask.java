// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from this app's calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay payment. No payment is made: pay answers a failed result unless a test has set another
 * with setResult, and no Alipay account is found.
 */
public class PayTask {
	private static String result = "resultStatus={4000};memo={};result={}";

	public PayTask(Activity activity) {
	}

	/** Sets the raw result string that pay answers from now on. */
	public static void setResult(String raw) {
		result = raw;
	}

	public String pay(String orderInfo) {
		return result;
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
