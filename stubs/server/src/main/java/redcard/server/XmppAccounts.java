package redcard.server;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Makes and changes the XMPP accounts on the chat server (prosody, stubs/xmpp), as one of its
 * clients: in-band registration, and a password change signed in as the user.
 */
class XmppAccounts {
	static final String DOMAIN = "203.0.113.10";

	private XMPPConnection connect() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(
				System.getProperty("redcard.xmppHost", "127.0.0.1"),
				Integer.parseInt(System.getProperty("redcard.xmppPort", "15222")), DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSendPresence(false);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		return connection;
	}

	void create(String user, String password) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			new AccountManager(connection).createAccount(user, password);
		} finally {
			connection.disconnect();
		}
	}

	void changePassword(String user, String oldPassword, String newPassword) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			connection.login(user, oldPassword, "server");
			new AccountManager(connection).changePassword(newPassword);
		} finally {
			connection.disconnect();
		}
	}
}
