package com.norviro.redcard;

import android.os.Environment;

/**
 * Settings: the addresses of the HTTP server (system property redcard.baseUrl) and of the XMPP
 * server (redcard.xmppHost, redcard.xmppPort), this machine by default, the trust store that holds
 * the XMPP server's certificate (redcard.xmppTruststore, Smack's default by default), and the app's
 * folders.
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

	/** The domain of the chat JIDs: a name, not the address that is dialled. */
	public static final String XMPP_DOMAIN = "203.0.113.10";

	public static String getXmppHost() {
		return System.getProperty("redcard.xmppHost", "127.0.0.1");
	}

	public static int getXmppPort() {
		return Integer.parseInt(System.getProperty("redcard.xmppPort", "15222"));
	}

	public static String getXmppTruststore() {
		return System.getProperty("redcard.xmppTruststore", System.getProperty("java.home") + "/lib/security/cacerts");
	}

	public static String getSecondaryBaseUrl() {
		return getBaseUrl();
	}
}
