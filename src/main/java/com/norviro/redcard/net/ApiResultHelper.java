/*
 * Turns a server reply or a Volley failure into a boolean outcome plus toasts for the user.
 * getErrorMessage only extracts the "message" field. handleResult toasts every reply whose
 * errorcode is not 0, and on 101 also sends the user to LoginActivity and disconnects XMPP.
 * checkResult is the quiet variant, which only toasts an unparseable body. A failed request or a
 * null body goes to NetErrorHandler instead.
 */
package com.norviro.redcard.net;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.ui.LoginActivity;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.Logger;

/**
 * API返回值工具类
 */
public class ApiResultHelper {

	/**
	 * 获取返回的错误信息
	 */
	public static String getErrorMessage(String resp) {
		String msg = null;
		if (resp == null) {
			msg = "网络请求失败";
		} else {
			JSONObject json = null;
			try {
				// Parse failures are swallowed and leave json null, so a non-JSON body such as
				// "abc" ends as "unknow message".
				json = JSONObject.parseObject(resp);
			} catch (Exception e) {
			}
			if (json != null && json.containsKey("message")) {
				try {
					msg = json.getString("message");
				} catch (Exception e) {
				}
			}
		}

		// Covers valid JSON without "message" and a "message" whose value is null, e.g.
		// {"errorcode":1} yields "unknow message".
		if (msg == null) {
			msg = "unknow message";
		}
		return msg;
	}

	/**
	 * 处理返回值，errorcode为0时返回true，否则提示错误并返回false
	 */
	public static boolean handleResult(Activity context, boolean success, String resp, VolleyError error) {
		boolean handleResult = true;

		Logger.debug("net", "callback-->" + resp);

		if (success && resp != null) {
			JSONObject json = null;
			try {
				json = JSONObject.parseObject(resp);
			} catch (Exception e) {
			}
			if (json == null) { // 没有返回值
				ToastUtils.show(context, "网络请求失败");
			} else if (json.containsKey("errorcode")) { // 返回的字段是errorcode
				if (json.getInteger("errorcode") == 0) { // 返回值为0
					handleResult = true;
					return handleResult;
				}

				if (json.getInteger("errorcode") == 101) { // 登陆失效
					String res = json.getString("message");
					ToastUtils.show(context, res);
					// The login screen is started from context before finishAllActivities runs and
					// XmppManager disconnects.
					context.startActivity(new Intent(context, LoginActivity.class));
					SJLMApp.getInstance().finishAllActivities();
					XmppManager.disconnect();
				}

				else if (json.containsKey("message")) { // 返回有其他信息，则直接显示
					ToastUtils.show(context, json.getString("message"));
				} else { // 未知错误
					ToastUtils.show(context, "网络请求失败");
				}
			} else {
				if (json.containsKey("message")) {
					ToastUtils.show(context, json.getString("message"));
				} else {
					ToastUtils.show(context, "网络请求失败");
				}
			}
			// Every branch except errorcode 0, which returns early, ends here with false.
			handleResult = false;
		} else {
			NetErrorHandler.handle(true, context, error);
			handleResult = false;
		}
		return handleResult;
	}

	/**
	 * 检查码的返回值
	 */
	public static boolean checkResult(Activity context, boolean success, String resp, VolleyError error) {
		boolean isResultRight = false;
		Logger.debug("net", "callback2-->" + resp);
		if (success && resp != null) {
			JSONObject json = null;
			try {
				json = JSONObject.parseObject(resp);
			} catch (Exception e) {
			}
			if (json == null) { // 没有返回值
				ToastUtils.show(context, "网络请求失败");
			} else if (json.containsKey("errorcode")) { // 返回的字段是errorcode
				// Any other outcome returns false with no toast, including JSON that has no
				// errorcode.
				if (json.getInteger("errorcode") == 0) { // 返回值为0
					isResultRight = true;
				}
			}
		} else {
			// Passes false as NetErrorHandler's first argument, where handleResult passes true.
			NetErrorHandler.handle(false, context, error);
		}
		return isResultRight;
	}
}
