package com.norviro.redcard;

import org.junit.Before;

import redcard.server.Accounts;

/** A test that starts with a new user, registered and signed in: hub is the hub it signed in to. */
public abstract class SignedInTest extends AppTest {
	protected String phone;
	protected MainActivity hub;

	@Before
	public void signIn() {
		phone = Users.newPhone();
		hub = Users.signedIn(phone, "secret1");
	}

	/**
	 * The server's record of this test's user, looked up by the phone that signIn registered.
	 */
	protected Accounts.User user() {
		return server.accounts.byPhone(phone);
	}
}
