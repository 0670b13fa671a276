// Stand-in for the pgyer SDK's unit helper com.pgyersdk.d.d, written from the calls in
// com.pgyersdk.e.
package com.pgyersdk.d;

import android.content.Context;

/**
 * Unit conversion.
 */
public final class d {

	/** Converts dp to whole pixels, rounded. */
	public static int a(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
