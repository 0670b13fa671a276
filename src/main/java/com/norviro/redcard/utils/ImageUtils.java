/*
 * Shrinks bitmaps for display and upload by re-encoding them as JPEG, subsampling them to about
 * 480 wide or 800 high and lowering JPEG quality toward 100 KB. It can also draw a shrunk picture
 * into rounded corners. compressAndDownsample chains these steps: a quality pass, a bounds-only
 * decode, a sampled decode, then compressToLimit.
 */
package com.norviro.redcard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

	public static int counter = 0;
	public static boolean compressEnabled = true;

	public static List<Bitmap> bitmapCache = new ArrayList<Bitmap>();
	public static List<String> pathCache = new ArrayList<String>();

	public static Bitmap createRoundedBitmap(int pixels, int pixels2, Bitmap pic, float roundPixels) {

		Drawable pic2;
		// The picture is compressed before it is rounded: JPEG carries no alpha, so rounding
		// first would lose the transparent corners.
		pic2 = new BitmapDrawable(compressAndDownsample(pic));

		// The output always has the requested size; the shrunk picture is stretched to fill it.
		Bitmap output = Bitmap.createBitmap(pixels, pixels2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		RectF rectF = new RectF(0, 0, pixels, pixels2);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		// The rounded rectangle serves only as a mask; its red colour never shows in the output.
		canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

		// SRC_IN keeps the picture only where the mask already has pixels, so the corners outside
		// the rounded rectangle stay transparent once the layer is restored.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		pic2.setBounds(0, 0, pixels, pixels2);
		canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
		pic2.draw(canvas);
		canvas.restore();

		return output;
	}

	public static Bitmap compressToLimit(Bitmap target) {
		int compress = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 质量压缩方法，把压缩后的数据存放到baos中
		target.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Quality drops 10 per pass (100, 90, … 0) while the JPEG exceeds 100 KB. After the pass
		// at quality 0 the loop ends, so the result can still be larger than 100 KB.
		while (baos.toByteArray().length / 1024 > 100 && compress >= 0) {
			baos.reset();
			target.compress(Bitmap.CompressFormat.JPEG, compress, baos);
			compress -= 10;
		}

		java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(baos.toByteArray());
		Bitmap result = BitmapFactory.decodeStream(bais, null, null);
		return result;
	}

	/**
	 * Decodes a picture file already sampled down by compressAndDownsample's rule, so a full-size
	 * camera photo is never held whole in memory.
	 */
	public static Bitmap decodeFileDownsampled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(options);
		return BitmapFactory.decodeFile(path, options);
	}

	/** The sample size that brings a picture of the decoded bounds down to about 480 wide or 800 high. */
	private static int sampleSize(BitmapFactory.Options options) {
		float scale = 1;

		int originalWSize = options.outWidth;
		int originalHSize = options.outHeight;

		float targetSize = 480f;
		float targetHSize = 800f;

		// Landscape 1920x1080 gives 1920/480 = 4.0, so a sample size of 4. Portrait 1080x1920
		// gives 1920/800 = 2.4, truncated to 2. A square picture matches neither branch and stays
		// at 1.
		if (originalWSize > originalHSize && originalWSize > targetSize) {
			scale = options.outWidth / targetSize;
		} else if (originalWSize < originalHSize && originalHSize > targetHSize) {
			scale = options.outHeight / targetHSize;
		}

		return (int) scale > 0 ? (int) scale : 1;
	}

	/**
	 * 先压缩后概略
	 * 
	 * @param target
	 * @return
	 */
	public static Bitmap compressAndDownsample(Bitmap target) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 质量压缩方法，把压缩后的数据存放到baos中
		target.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// A JPEG at quality 100 larger than 1024 KB is re-encoded once at quality 50.
		if ((baos.toByteArray().length / 1024) > 1024) {
			baos.reset();
			target.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		// 从bais中读取图片
		java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(baos.toByteArray());

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bais, null, options);

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize(options);

		// The bounds pass has read the first stream to its end, so the sampled decode needs a
		// fresh stream over the same bytes.
		java.io.ByteArrayInputStream bais1 = new java.io.ByteArrayInputStream(baos.toByteArray());
		Bitmap result = BitmapFactory.decodeStream(bais1, null, options);

		result = compressToLimit(result);
		return result;

	}
}
