package redcard.server;

import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

/**
 * Makes and changes the XMPP accounts on the chat server (prosody, stubs/xmpp), as one of its
 * clients: in-band registration, and a password change signed in as the user. Pushes to the
 * users come from the server's own account; a group's account stays on line (see Groups).
 */
class XmppAccounts {
	static final String DOMAIN = "203.0.113.10";
	private static final String SENDER = "redcard";
	private boolean senderMade;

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

	/**
	 * Signs in as an account, made here unless an earlier run made it, that stays on line and hands
	 * each chat message it gets to the listener.
	 */
	XMPPConnection online(String user, String password, PacketListener listener) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			new AccountManager(connection).createAccount(user, password);
		} catch (XMPPException e) {
			// Made by an earlier run of this server on the same chat server.
		}
		connection.login(user, password, "server");
		connection.addPacketListener(listener, new MessageTypeFilter(Message.Type.chat));
		connection.sendPacket(new Presence(Presence.Type.available));
		return connection;
	}

	/**
	 * Sends a push as a chat message: the subject gives its kind (3 merchant, 4 platform, 5 a
	 * notice shown as a notification), the body its time, which is its id too, content and image. A
	 * user who is offline gets it on going online.
	 */
	synchronized void push(String user, String subject, String content, String image) throws XMPPException {
		XMPPConnection connection = connect();
		try {
			if (!senderMade) {
				try {
					new AccountManager(connection).createAccount(SENDER, SENDER);
				} catch (XMPPException e) {
					// Made by an earlier run of this server on the same chat server.
				}
				senderMade = true;
			}
			connection.login(SENDER, SENDER, "server");
			Message message = new Message(user + "@" + DOMAIN, Message.Type.chat);
			message.setSubject(subject);
			JSONObject body = new JSONObject();
			body.put("time", String.valueOf(System.currentTimeMillis()));
			body.put("content", content);
			body.put("image", image);
			message.setBody(body.toJSONString());
			connection.sendPacket(message);
		} finally {
			connection.disconnect();
		}
	}
}
