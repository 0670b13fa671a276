package com.norviro.redcard.utils;

import java.security.MessageDigest;

/**
 * MD5 of text's UTF-8 bytes as 32 lower-case hex digits; the callers add their salt to the text.
 */
public class PasswordEncoder {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte into 0 to 255, so -1 prints "ff" with no minus
				// sign.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always there.
			throw new IllegalStateException(e);
		}
	}
}
