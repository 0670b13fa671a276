package com.norviro.redcard.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stands in for the phone camera of the QR scanner (a device). Its preview frames are the picture
 * file named by the setting (system property) "redcard.camera.picture", read afresh for each
 * frame; with no such setting there is no camera and openDriver fails.
 */
public final class CameraManager {
	private static CameraManager cameraManager;
	/** The open camera's picture file, null while the camera is closed. */
	private volatile String picture;

	public static void init(Context context) {
		// Only the first call creates the instance. getInstance gives null until init has run.
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty("redcard.camera.picture");
		if (path == null) {
			throw new IOException("no camera");
		}
		// The field is volatile because the decode thread reads it while the main thread opens and
		// closes the camera.
		picture = path;
	}

	public void closeDriver() {
		picture = null;
	}

	/**
	 * One preview frame, or null while the camera is closed or the picture can't be read.
	 */
	public Bitmap takeFrame() {
		// Read once into a local so a close between the check and the decode can't pass null to
		// decodeFile.
		String path = picture;
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
