/*
 * Receives the result of a Weibo sign-in started from the more screen. A successful result's token
 * is saved; errors and cancellation are ignored.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;

import com.norviro.redcard.utils.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener{

    final MoreActivity activity;

    WeiboLoginListener(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // The token is parsed from the returned bundle and saved with the application context, so
        // storing it does not depend on the activity staying alive.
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
