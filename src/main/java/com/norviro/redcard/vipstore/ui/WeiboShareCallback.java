package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;

import com.norviro.redcard.utils.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in callback of a share; only success is acted on, cancel and errors are ignored.
 */
class WeiboShareCallback implements WeiboAuthListener {

	final VGoodDetaisActivity activity;

	WeiboShareCallback(VGoodDetaisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// The token is parsed from the returned bundle and stored in the app context.
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TokenStore.save(activity.getApplicationContext(), accessToken);
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}

	@Override
	public void onCancel() {
	}
}
