package com.norviro.redcard;

import java.net.URI;

import redcard.server.StubServer;

/**
 * The HTTP server replacement, started once in this JVM on the port of the redcard.baseUrl
 * setting (surefire reserves a free one).
 */
public class TestServer {
	private static StubServer server;

	/**
	 * Creates the server on the first call only. Later calls, from any thread, get the same one.
	 */
	public static synchronized StubServer get() {
		if (server == null) {
			try {
				server = new StubServer(URI.create(AppConfig.getBaseUrl()).getPort());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}
}
