/*
 * Receives both the success and error outcome of a Volley string request for one RequestManager.
 * It closes that manager's loading dialog and forwards the outcome with its tag to the callback.
 * On success it also saves request.request.request() through ResponseCache.
 */
package com.norviro.redcard.net;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.norviro.redcard.utils.Logger;

class ResponseCallback implements ErrorListener, Listener<String> {
	private RequestManager request;

	public ResponseCallback(RequestManager request) {
		this.request = request;
	}

	public String result = "";

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	};

	public void handleResponse(String response) {
		if (request.loadingDialog != null && request.loadingDialog.isShowing()) {
			request.loadingDialog.dismiss();
		}
		if (request.callback != null) {
			try {
				request.callback.onAccessComplete(true, response, null, request.tag);
				// Runs only when a callback exists and returns normally; a thrown exception is
				// logged and skips it.
				RequestManager.clearBlockedUrls();
			} catch (Exception e) {
				Logger.debug("网络回调报错，请检查后台回调的json是否有误001");
				e.printStackTrace();
			}
		}
		// cacheWhenSuccess
		if (request.request.request() != null) {
			ResponseCache.save(request.context,
					RequestManager.extractHost(request.request.getUrl()), request.request.request());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (request.loadingDialog != null && request.loadingDialog.isShowing()) {
			request.loadingDialog.dismiss();
		}
		if (request.callback != null) {
			try {
				request.callback.onAccessComplete(false, null, error, request.tag);
				RequestManager.clearBlockedUrls();
			} catch (Exception e) {
				Logger.debug("网络回调报错，请检查后台回调的json是否有误");
				e.printStackTrace();
			}
		}
	}
}
