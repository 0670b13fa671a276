package com.norviro.redcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into Base64 JPEG text and back, for chat messages and uploads.
 */
public class BitmapUtils {

	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps the most detail, but any transparency is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// DEFAULT breaks lines every 76 characters; stringToBitmap's DEFAULT decode accepts them.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap stringToBitmap(String text) {
		byte[] data = Base64.decode(text, Base64.DEFAULT);
		// Returns null when the bytes are not an image; bad Base64 throws
		// IllegalArgumentException.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Decodes only the size of a drawable resource; no pixels are loaded.
	 */
	public static BitmapFactory.Options decodeBounds(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Returns null in this mode; only outWidth, outHeight and outMimeType are filled in.
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		return options;
	}
}
