/*
 * Looks up the vibrator system service through the given activity and runs the vibrator once for
 * the requested number of milliseconds.
 */
package com.norviro.redcard.chat.session;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrationHelper {
	/**
	 * 手机上发生某事件时伴有振动效果
	 * 
	 * @param activity
	 * @param milliseconds
	 *            震动的时长，单位是毫秒
	 */
	public static void vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
