package com.norviro.redcard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;

import redcard.server.StubServer;

/**
 * A test of the app: each starts as a new start of the app on the host (Screens.host), with the
 * HTTP server replacement, and ends quiet.
 */
public abstract class AppTest {
	@Rule
	public final TestRule quiet = Screens.quiet();

	protected StubServer server;

	@Before
	public void startApp() {
		Screens.host();
		server = TestServer.get();
	}
}
