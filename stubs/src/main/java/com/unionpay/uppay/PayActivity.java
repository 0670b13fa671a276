// Stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay.PayActivity), written from this
// app's calls.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Pay screen: takes no payment and at once answers UPPayAssistEx's pay result to its caller.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.getPayResult()));
		finish();
	}
}
