/*
 * Listener handed to Volley's ImageLoader when loadImage finds no bitmap in the memory cache. On
 * success it shows the bitmap if the view's tag still equals the url, and stores it under
 * cacheKey, which loadImage built from url and maxSize. An empty response shows the placeholder.
 * On failure, and only when an error resource was given, it falls back to the memory cache, then
 * to getCached, and shows the result or the error resource.
 */
package com.norviro.redcard.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadListener implements ImageListener {

    private final int errorResId;
    private final String url;
    private final String cacheKey;
    private final int maxSize;
    private final ImageView imageView;
    private final int showPlaceholder;

    ImageLoadListener(int showImageOnError, String cacheKey, String url, int maxSize, ImageView iv,
                      int showPlaceholder) {
        this.errorResId = showImageOnError;
        this.url = url;
        this.cacheKey = cacheKey;
        this.maxSize = maxSize;
        this.imageView = iv;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // errorResId 0 leaves the view unchanged on failure, and no tag check is made on this
        // path.
        if (errorResId != 0) {
            Bitmap b = RequestManager.imageCache.get(cacheKey);
            if (b == null) {
                b = RequestManager.getCached(url, Bitmap.class);
                if (b != null) {
                    RequestManager.imageCache.putBitmap(RequestManager.buildCacheKey(url,
                            maxSize, maxSize), b);
                }
            }
            if (b == null) {
                imageView.setImageResource(errorResId);
            } else {
                imageView
                        .setImageBitmap(b);
            }
        }
    }

    /**
     * 加载成功且ImageView的Tag仍是该url时显示并缓存图片；
     * 未取到图片且设有占位图时显示该占位图
     */
    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        Bitmap b = container.getBitmap();
        // ImageLoader can call this with isImmediate true and a null bitmap before the network
        // result arrives; that call lands in the placeholder branch.
        if (b != null) {
            // 为了预防图片重复请求后，设置图片显示错位而加的
            if (imageView.getTag().toString().equals(url)) {
                imageView.setImageBitmap(b);
                RequestManager.imageCache.putBitmap(cacheKey, b);
            }
        } else {
            // Shows the placeholder resource passed in, whenever
            // showPlaceholder is non-zero.
            if (showPlaceholder != 0) {
                imageView.setImageResource(showPlaceholder);
            }
        }
    }
}
