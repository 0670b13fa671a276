package com.norviro.redcard.utils;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences.
 */
public class TokenStore {
	private static final String KEY = "weibo_token";

	public static void save(Context context, Oauth2AccessToken token) {
		// Only the token string is stored.
		Prefs.putString(context, KEY, token.getToken());
	}

	/**
	 * Null until a token has been saved; else a token read the way a sign-in's answer is read.
	 */
	public static Oauth2AccessToken load(Context context) {
		String value = Prefs.getString(context, KEY, null);
		if (value == null) {
			return null;
		}
		Bundle values = new Bundle();
		values.putString("access_token", value);
		// The bundle holds only access_token, so no other field of the saved token comes back.
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
