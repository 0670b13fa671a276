/*
 * The caller builds the request with a method, URL and listeners, then sets its headers, params,
 * referer and timeout before adding it to a Volley queue; Volley calls getHeaders and getParams
 * while sending, parseNetworkResponse to turn the bytes into text, and deliverResponse to hand
 * that text to the listener.
 */
package com.norviro.redcard.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of RequestManager: params go as a form body (non-GET), the response body is
 * delivered as a UTF-8 String.
 */
public class AccessRequest extends Request<String> {
	private final Listener<String> listener;
	private Map<String, String> headers;
	private Map<String, String> params;
	private String referer;
	/**
	 * The file ResponseCache keeps for this request's host.
	 */
	private String cachePath;

	public AccessRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	/**
	 * Replaces the retry policy: the timeout applies to the first attempt, and Volley's default
	 * retry count and backoff multiplier decide the later ones.
	 */
	public void setTimeoutMs(int timeoutMs) {
		setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	/**
	 * 发送的请求体，没有时为null
	 */
	public String request() {
		// getBody URL-encodes getParams in the params encoding, so decoding with the same encoding
		// gives back the form text; any exception yields null, the same result as having no
		// params.
		try {
			byte[] body = getBody();
			return body == null ? null : new String(body, getParamsEncoding());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map on every call, so adding Referer never changes the caller's headers map;
		// Referer is put last and replaces any "Referer" key among those headers.
		Map<String, String> all = new HashMap<String, String>();
		if (headers != null) {
			all.putAll(headers);
		}
		if (referer != null) {
			all.put("Referer", referer);
		}
		return all;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// May be null: Volley then builds no body.
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			// Always UTF-8, whatever charset the response headers name; the fallback uses the
			// platform default.
			body = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			body = new String(response.data);
		}
		// Cache metadata comes from the response headers, so Volley's cache keeps the body only as
		// those headers allow.
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
