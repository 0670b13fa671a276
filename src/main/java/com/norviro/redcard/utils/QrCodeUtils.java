package com.norviro.redcard.utils;

import android.app.Activity;

import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;

/**
 * 二维码内容：生成个人/商家二维码的文字，扫描后按内容打开对应页面
 */
public class QrCodeUtils {
	/** The prefixes by type: 0 a person (user id), 1 a shop (shop id). */
	private static final String[] PREFIXES = { "redcard:user:", "redcard:shop:" };

	/**
	 * The text of the QR code for an id of the given type.
	 */
	public static String encode(String id, int type) {
		// type must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		return PREFIXES[type] + id;
	}

	/**
	 * Opens the screen for a scanned text: a person's details, where a friend can be added, or a
	 * shop; any other text is reported as not recognised.
	 */
	public static void handleResult(Activity activity, String result) {
		// The id is everything after the prefix, e.g. "redcard:shop:42" opens shop "42".
		if (result.startsWith(PREFIXES[0])) {
			Navigator.openPersonInfo(activity, result.substring(PREFIXES[0].length()));
		} else if (result.startsWith(PREFIXES[1])) {
			ShopDetailsActivity.start(activity, result.substring(PREFIXES[1].length()));
		} else {
			ToastUtils.show(activity, "无法识别的二维码");
		}
	}
}
