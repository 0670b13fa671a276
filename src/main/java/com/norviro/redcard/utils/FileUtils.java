package com.norviro.redcard.utils;

import java.io.File;

/**
 * Folder and file helpers taking full paths.
 */
public class FileUtils {

	/**
	 * False when nothing was made, including when the folder already exists.
	 */
	public static boolean makeDirs(String path) {
		return new File(path).mkdirs();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
