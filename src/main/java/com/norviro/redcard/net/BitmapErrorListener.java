/*
 * Handles a failed refresh of an image already shown from the memory cache. It looks for a bitmap
 * in the memory cache, then through getCached, and re-stores a found one under the key built from
 * url and maxSize. It then shows that bitmap or the error resource, unless the view's tag now
 * names another url.
 */
package com.norviro.redcard.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Error path for the refresh request; the view's url tag is checked before setting the image.
 */
class BitmapErrorListener implements ErrorListener {

    private final String cacheKey;
    private final String url;
    private final int maxSize;
    private final ImageView imageView;
    private final int errorResId;

    BitmapErrorListener(String cacheKey, String url, int maxSize, ImageView imageView, int errorResId) {
        this.cacheKey = cacheKey;
        this.url = url;
        this.maxSize = maxSize;
        this.imageView = imageView;
        this.errorResId = errorResId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 如果有内存缓存图就显示这张图
        Bitmap b = RequestManager.imageCache.get(cacheKey);
        if (b == null) {
            b = RequestManager.getCached(url, Bitmap.class);
            if (b != null) {
                RequestManager.imageCache.putBitmap(
                        RequestManager.buildCacheKey(url, maxSize, maxSize), b);
            }
        }
        Object tag = imageView.getTag();
        // A null or non-String tag does not stop the update, and the caching above has already
        // happened even when this returns.
        if (tag instanceof String && !tag.equals(url)) {
            return;
        }
        if (b == null) {
            imageView.setImageResource(errorResId);
        } else {
            imageView.setImageBitmap(b);
        }
    }
}
