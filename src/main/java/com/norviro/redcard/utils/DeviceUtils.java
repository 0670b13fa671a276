package com.norviro.redcard.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's identifiers. Newer systems refuse them to ordinary apps; then the answer is null.
 */
public class DeviceUtils {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			// Refused access comes back as null rather than an exception, so callers must check
			// for null.
			return null;
		}
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (SecurityException e) {
			// Same rule as getImei: a refusal gives null.
			return null;
		}
	}
}
