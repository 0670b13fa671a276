package com.norviro.redcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Loads images by URL through a memory cache (an eighth of the heap) and a 10 MB disk cache in
 * the app's cache folder. Both are keyed by the URL's MD5.
 */
public class DiskCachedImageLoader {
	private final BitmapLruCache memoryCache;
	DiskLruCache diskCache;

	public DiskCachedImageLoader(Context context) {
		// The limit is maxMemory()/8: a 64 MB heap gives 8388608.
		memoryCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		try {
			// App version 1 with one value per entry, which loadFromDisk reads as index 0. If
			// opening fails, diskCache stays null.
			diskCache = DiskLruCache.open(new File(context.getCacheDir(), "images"), 1, 1,
					10 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	String toKey(String url) {
		// DiskLruCache accepts only a narrow set of key characters, so the URL is hashed rather
		// than used as the key.
		return PasswordEncoder.encode(url);
	}

	void cacheBitmap(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}

	/**
	 * Null when the disk cache has no entry for url.
	 */
	Bitmap loadFromDisk(String url) throws IOException {
		DiskLruCache.Snapshot snapshot = diskCache.get(toKey(url));
		if (snapshot == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(snapshot.getInputStream(0));
		} finally {
			// The snapshot is closed even when decoding throws, which releases its input stream.
			snapshot.close();
		}
	}

	/**
	 * Returns the bitmap if memory holds it. Otherwise returns null and downloads it in the
	 * background; it then shows in imageView if the view's tag still is url.
	 */
	public Bitmap loadBitmap(ImageView imageView, String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null) {
			// Every miss starts a new task, so two calls for one url before the first finishes
			// start two downloads.
			new ImageDownloadTask(this, imageView).execute(url);
		}
		return bitmap;
	}
}
