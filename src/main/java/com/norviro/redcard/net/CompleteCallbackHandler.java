/*
 * Handler that delivers a response string to the caller's AccessCallback. A non-null msg.obj
 * dismisses and forgets the owner's loading dialog if it is showing, then reports success with the
 * owner's tag. Only if the callback returns normally is the shared blocked-url list emptied. A
 * null msg.obj does nothing, and an exception from the callback is only logged.
 */
package com.norviro.redcard.net;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.utils.Logger;

class CompleteCallbackHandler extends Handler {

    final RequestManager owner;
    private final AccessCallback callback;

    CompleteCallbackHandler(RequestManager owner, AccessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        String json = (String) msg.obj;
        if (json != null) {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            // 收到json即视为请求成功，由调用方自行解析
            if (callback != null) {
                try {
                    callback.onAccessComplete(true, json, null, owner.tag);

                    // 回调成功后清空屏蔽列表
                    RequestManager.clearBlockedUrls();
                } catch (Exception e) {
                    Logger.debug("网络回调报错，请检查后台回调的json是否有误");
                    e.printStackTrace();
                }
            }
        }
    }
}
