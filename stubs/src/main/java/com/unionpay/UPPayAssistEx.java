// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay), written from this app's calls.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the UnionPay screen for a result. The screen answers "fail" in the "pay_result" extra
 * unless a test has set another answer with setPayResult.
 */
public class UPPayAssistEx {
	private static String payResult = "fail";

	/** Sets the "pay_result" the pay screen answers: "success", "fail" or "cancel". */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public static String getPayResult() {
		return payResult;
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), 10);
	}
}
