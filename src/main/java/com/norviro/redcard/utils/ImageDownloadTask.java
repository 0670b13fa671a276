/*
 * Downloads one image URL in the background into the owner's disk cache, decodes it back from
 * disk, puts it in the owner's memory cache and shows it in the ImageView only if that view still
 * asks for the same URL. The disk write goes through a DiskLruCache editor, which is committed
 * only when the whole download succeeds. The owner supplies the key mapping, the disk cache, the
 * disk decoding and the memory cache.
 */
package com.norviro.redcard.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
	final DiskCachedImageLoader owner;
	private String url;
	private ImageView imageView;

	public ImageDownloadTask(DiskCachedImageLoader paramImageLoader,
			ImageView paramImageView) {
		this.owner = paramImageLoader;
		this.imageView = paramImageView;
	}

	/**
	 * Copies the whole HTTP response body to the given stream one byte at a time. It returns true
	 * at end of stream and false on any IOException. The finally block closes the buffered output,
	 * which flushes the last buffered bytes into the editor's stream before the caller commits.
	 */
	private boolean downloadToStream(String paramString,
			OutputStream paramOutputStream) {
		HttpURLConnection localHttpURLConnection = null;
		BufferedInputStream localBufferedInputStream = null;
		BufferedOutputStream localBufferedOutputStream = null;
		try {
			localHttpURLConnection = (HttpURLConnection) new URL(paramString)
					.openConnection();
			localBufferedInputStream = new BufferedInputStream(
					localHttpURLConnection.getInputStream(), 8192);
			localBufferedOutputStream = new BufferedOutputStream(
					paramOutputStream, 8192);
			while (true) {
				int i = localBufferedInputStream.read();
				if (i == -1) {
					return true;
				}
				localBufferedOutputStream.write(i);
			}
		} catch (IOException localIOException1) {
			localIOException1.printStackTrace();
			return false;
		} finally {
			if (localHttpURLConnection != null) {
				localHttpURLConnection.disconnect();
			}
			try {
				if (localBufferedOutputStream != null) {
					localBufferedOutputStream.close();
				}
				if (localBufferedInputStream != null) {
					localBufferedInputStream.close();
				}
			} catch (IOException localIOException2) {
				localIOException2.printStackTrace();
			}
		}
	}

	/**
	 * Only the first argument is used as the URL. If the editor is null (the disk cache gave no
	 * editor for this key), nothing is written, yet the bitmap is still read from disk.
	 */
	protected Bitmap loadBitmap(String... paramVarArgs) {
		Bitmap localBitmap = null;
		try {
			url = paramVarArgs[0];
			String str = this.owner.toKey(url);
			DiskLruCache.Editor localPasswordDialogListener = this.owner.diskCache
					.edit(str);
			if (localPasswordDialogListener != null) {
				OutputStream localOutputStream = localPasswordDialogListener
						.newOutputStream(0);
				if (downloadToStream(url, localOutputStream)) {
					localPasswordDialogListener.commit();
				} else {
					localPasswordDialogListener.abort();
				}
			}
			// The bitmap is decoded from disk rather than from the downloaded bytes, so a failed
			// download can still yield an earlier cached copy.
			this.owner.diskCache.flush();
			localBitmap = this.owner.loadFromDisk(url);
			if (localBitmap != null) {
				this.owner.cacheBitmap(url, localBitmap);
			}
			return localBitmap;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();

		}
		return null;
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// The tag check keeps a reused ImageView, already re-tagged for another URL, from showing
		// this stale result; an untagged view is left unchanged.
		if (bitmap != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected Bitmap doInBackground(String... paramArrayOfString) {
		Bitmap bitmap = loadBitmap(paramArrayOfString);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap paramBitmap) {
		showBitmap(paramBitmap);
	}


}
