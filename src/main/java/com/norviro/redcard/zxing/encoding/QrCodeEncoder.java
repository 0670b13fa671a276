/*
 * Encodes text as a QR code with zxing's QRCodeWriter, then copies the resulting module matrix
 * into an ARGB bitmap, one pixel per cell, black where a bit is set and white elsewhere.
 */
package com.norviro.redcard.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 生成二维码图片
 */
public final class QrCodeEncoder {

	/**
	 * A black-on-white QR code of the text, size by size pixels.
	 */
	public static Bitmap createQrCode(String content, int size) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
		// The size is read back from the matrix rather than assumed, since the writer decides the
		// final matrix dimensions.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index y * width + x matches the stride of width passed to setPixels.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
