// Stand-in for the Baidu navigation SDK's ScreenUtil (com.baidu.navisdk.util.common), written from
// this app's calls.
package com.baidu.navisdk.util.common;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {

	/** Converts dp to whole pixels, rounded. */
	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
