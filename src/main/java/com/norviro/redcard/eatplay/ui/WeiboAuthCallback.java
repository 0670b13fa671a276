/*
 * Receives the Weibo login result for the goods details screen. On success, it parses the access
 * token from the returned bundle and stores it through TokenStore; cancellation and errors are
 * ignored.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;

import com.norviro.redcard.utils.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {

	final GoodDetailsActivity activity;

	WeiboAuthCallback(final GoodDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(final Bundle values) {
		final Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TokenStore.save(activity.getApplicationContext(), accessToken);
	}

	@Override
	public void onWeiboException(final WeiboException e) {
	}
}
