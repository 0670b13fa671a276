package com.norviro.redcard.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache of bitmaps for the ImageLoader; maxSize is a byte budget, each bitmap counting its
 * bytes.
 */
class BitmapCache extends LruCache<String, Bitmap> implements ImageCache {

	BitmapCache(int maxSize) {
		// maxSize is in bytes, the same unit as sizeOf.
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Bytes per row times rows; e.g. 100x100 ARGB_8888 gives 400 * 100 = 40000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
