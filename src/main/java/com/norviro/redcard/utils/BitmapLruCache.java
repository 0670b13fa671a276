/*
 * Keeps decoded bitmaps in memory under string keys and evicts the least recently used ones,
 * measuring capacity in bytes rather than in entries.
 */
package com.norviro.redcard.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{
	final DiskCachedImageLoader owner;

	BitmapLruCache(DiskCachedImageLoader imageLoader, int maxByteSize) {
		super(maxByteSize);
		this.owner = imageLoader;
	}

	protected int sizeOfBitmap(String paramString, Bitmap paramBitmap) {
		return paramBitmap.getByteCount();
	}

	/**
	 * Each entry weighs its bitmap's byte count, so maxByteSize is a byte budget: for example, a
	 * 100x100 ARGB_8888 bitmap counts as 40000.
	 */
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
