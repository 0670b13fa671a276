package com.norviro.redcard;

import android.os.Environment;

/**
 * Settings: the server's address (system property redcard.baseUrl, this machine by default) and
 * the app's folders.
 */
public class AppConfig {
	/** The app's folder on external storage. */
	public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/redcard";
	public static final String CACHE_DIR = BASE_PATH + "/cache";

	/** The chat type of the newest message adapter; its views read it. */
	public static String chatType = "";

	public static String getBaseUrl() {
		return System.getProperty("redcard.baseUrl", "http://127.0.0.1:8080/");
	}

	public static String getSecondaryBaseUrl() {
		return getBaseUrl();
	}
}
