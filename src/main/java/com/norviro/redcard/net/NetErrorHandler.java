/*
 * Stateless: the error is always logged, and the toast text is fixed, so the user never sees which
 * failure happened.
 */
package com.norviro.redcard.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;

/**
 * 网络请求失败的处理：记录错误，需要时提示
 */
public class NetErrorHandler {

	/**
	 * @param showToast handleResult提示，checkResult不提示
	 */
	public static void handle(boolean showToast, Context context, VolleyError error) {
		Logger.debug("net", "网络请求失败 " + error);
		if (showToast) {
			ToastUtils.show(context, "网络请求失败");
		}
	}
}
