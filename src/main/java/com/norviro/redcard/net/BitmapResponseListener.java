/*
 * Receives a refreshed bitmap and shows it only while the view's tag still equals the requested
 * url; otherwise the bitmap is recycled. byteSize is the memory size of the cached bitmap shown
 * before the refresh.
 */
package com.norviro.redcard.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response.Listener;

class BitmapResponseListener implements Listener<Bitmap> {

    private final ImageView imageView;
    private final String url;
    private final int byteSize;
    private final int maxSize;

    BitmapResponseListener(ImageView iv, String url, int byteSize, int maxSize) {
        this.imageView = iv;
        this.url = url;
        this.byteSize = byteSize;
        this.maxSize = maxSize;
    }

    public void deliverBitmap(Bitmap bitmap) {
        // 为了预防图片重复请求后，设置图片显示错位而加的
        if (imageView.getTag().toString().equals(url)) {
            this.imageView.setImageBitmap(bitmap);
            // 前后所占内存不同，才进行缓存
            if (byteSize != (bitmap.getRowBytes() * bitmap.getHeight())) {
                RequestManager.imageCache.putBitmap(RequestManager.buildCacheKey(url, maxSize,
                        maxSize), bitmap);
            }
        } else {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onResponse(Bitmap response) {
        deliverBitmap(response);
    }
}
