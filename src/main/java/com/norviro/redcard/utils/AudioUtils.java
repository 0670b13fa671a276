package com.norviro.redcard.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Turns recorded voice files into text for chat messages.
 */
public class AudioUtils {

	/**
	 * The whole file as Base64.
	 */
	public static String encodeFile(String path) throws IOException {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
