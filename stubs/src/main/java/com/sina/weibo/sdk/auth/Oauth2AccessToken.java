// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth), written from this
// app's calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * A Weibo sign-in token, read from the bundle of a completed sign-in.
 */
public class Oauth2AccessToken {
	private String token;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.token = values.getString("access_token");
		return accessToken;
	}

	public String getToken() {
		return token;
	}
}
