package com.norviro.redcard.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Turns recorded voice files into text for chat messages, and back.
 */
public class AudioUtils {

	/**
	 * The whole file as Base64.
	 */
	public static String encodeFile(String path) throws IOException {
		File file = new File(path);
		// The whole file is held in memory, and the int cast limits this to files under 2 GiB.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// Throws EOFException if the file ends before its reported length.
			in.readFully(data);
		} finally {
			in.close();
		}
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * Writes a recording that came as Base64 (what encodeFile makes) to the file.
	 */
	public static void decodeToFile(String base64, File file) {
		try {
			// Creates or truncates the file; java.nio.file.Files needs Android API 26 or later.
			Files.write(file.toPath(), Base64.decode(base64, Base64.DEFAULT));
		} catch (Exception e) {
			// Bad Base64 or a write failure is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
