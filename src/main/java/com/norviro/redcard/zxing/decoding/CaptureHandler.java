/*
 * Runs a background thread that takes a frame from CameraManager every 200 ms and decodes it with
 * a MultiFormatReader. The first result, with its frame bitmap in the message data, is posted to
 * this Handler, which hands both to the capture activity on the Handler's own thread. The
 * constructor sets the reader's hints, asks for the viewfinder to be drawn and starts the thread.
 * quit interrupts and joins the thread, then discards a result that hasn't been delivered.
 */
package com.norviro.redcard.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描界面的消息处理：解码线程一帧一帧地把相机画面交给 zxing，解出结果后交回扫描界面
 */
public final class CaptureHandler extends Handler implements Runnable {
	/** The pause between two frames, in ms. */
	private static final long FRAME_INTERVAL = 200L;
	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Thread decodeThread = new Thread(this, "decode");

	public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// Null formats or character set leave zxing's defaults (all formats).
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		activity.drawViewfinder();
		// Started last, after the hints are set, because run uses the reader at once.
		decodeThread.start();
	}

	/**
	 * The decode thread: takes frames until one holds a code, then hands it to the main thread.
	 */
	public void run() {
		try {
			while (true) {
				Bitmap frame = CameraManager.getInstance().takeFrame();
				if (frame != null) {
					int width = frame.getWidth();
					int height = frame.getHeight();
					// One ARGB int per pixel in row-major order, with a stride equal to the width,
					// as RGBLuminanceSource reads them.
					int[] pixels = new int[width * height];
					frame.getPixels(pixels, 0, width, 0, 0, width, height);
					try {
						// decodeWithState reuses the hints set once in the constructor instead of
						// setting them again for each frame.
						Result result = reader.decodeWithState(
								new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
						Message message = obtainMessage(0, result);
						message.getData().putParcelable("barcode_bitmap", frame);
						message.sendToTarget();
						// The thread ends after its first result, and no more frames are taken.
						return;
					} catch (NotFoundException e) {
						// Clears the reader's state left over from the failed frame before the
						// next one.
						reader.reset();
					}
				}
				// Also reached when no frame came back, so a closed camera is polled every 200 ms.
				// An interrupt that arrives outside the sleep stays set and makes this sleep throw
				// at once, ending the loop.
				Thread.sleep(FRAME_INTERVAL);
			}
		} catch (InterruptedException e) {
			// quit() stops the scan.
		}
	}

	@Override
	public void handleMessage(Message message) {
		activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
	}

	/**
	 * Stops the decode thread and drops a result not yet handled.
	 */
	public void quit() {
		decodeThread.interrupt();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// After the join no more messages can be posted, so removing the what-0 messages drops a
		// result that was sent but not yet handled.
		removeMessages(0);
	}
}
