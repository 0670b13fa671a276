package com.norviro.redcard.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and formats of the texts that forms and lists show.
 */
public class StringUtils2 {
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/** True for null, empty, blank or the text "null". */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole text, so a leading +86 or any space makes it fail.
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** Like isPhoneNumber, showing a toast when the number is missing or wrong. */
	public static boolean checkPhone(Context context, String phone) {
		if (isEmpty(phone)) {
			ToastUtils.show(context, "手机号不能为空");
			return false;
		}
		if (!isPhoneNumber(phone)) {
			ToastUtils.show(context, "请输入正确的手机号");
			return false;
		}
		return true;
	}

	/** Two decimals, e.g. 12.5 gives "12.50". */
	public static String formatPrice(double price) {
		// Locale.US keeps the decimal point a dot whatever the device locale.
		return String.format(Locale.US, "%.2f", price);
	}

	public static int toInt(String s, int defValue) {
		try {
			// Null, blank, non-numeric and out-of-int-range text all give defValue.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
