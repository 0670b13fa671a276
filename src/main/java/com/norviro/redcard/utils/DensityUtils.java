package com.norviro.redcard.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DensityUtils {

	/**
	 * Rounds to the nearest pixel; e.g. 15dp at density 3.0 gives 45.
	 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds non-negative values to the nearest pixel.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
