package com.norviro.redcard.net;

import com.android.volley.VolleyError;

/**
 * A callback interface from which to receive the view access result.
 */
public interface AccessCallback {
    /**
     * Called when a given request completes.
     *
     * @param success 网络请求是否成功
     * @param obj     返回的数据
     * @param error   如果出错，可在这获取错误描述
     * @param tag     表示这一次访问的入口
     */
    void onAccessComplete(boolean success, String obj, VolleyError error, String tag);
}
