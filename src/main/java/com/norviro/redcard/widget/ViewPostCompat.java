/*
 * Posts a runnable for the next animation frame. Before API 16, which lacks postOnAnimation, it
 * waits 16 ms instead, about one frame at 60 fps.
 */
package com.norviro.redcard.widget;

import android.os.Build;
import android.view.View;

public class ViewPostCompat {
	public static void postOnAnimation(View view, Runnable paramRunnable) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.postOnAnimation(paramRunnable);
		} else {
			view.postDelayed(paramRunnable, 16L);
		}
	}
}
