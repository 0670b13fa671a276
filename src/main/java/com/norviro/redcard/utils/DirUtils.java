package com.norviro.redcard.utils;

import android.os.Environment;

import com.norviro.redcard.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on external storage. exists and createDir take a name under imageDir ("" is
 * imageDir itself).
 */
public class DirUtils {
	/** The app's folder, ending in "/". */
	public static final String basePath = AppConfig.BASE_PATH + "/";
	/** Cropped pictures; the same folder as the file:///sdcard/formats/ URIs the callers build. */
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/formats/";
	public static final String cacheDir = basePath + "imagecache/";

	public static boolean exists(String name) {
		return new File(imageDir + name).exists();
	}

	/** Declares IOException: its callers wrap it in a try that catches one. */
	public static boolean createDir(String name) throws IOException {
		// mkdirs returns false when the folder already exists, so false does not only mean
		// failure.
		return new File(imageDir + name).mkdirs();
	}

	/**
	 * Deletes the folder at path with everything in it.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		// listFiles gives null if path is missing or is not a folder; then only the final delete
		// runs.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file.getPath());
				} else {
					// A file that cannot be deleted is passed over silently, and its folder then
					// stays because it is not empty.
					file.delete();
				}
			}
		}
		dir.delete();
	}
}
