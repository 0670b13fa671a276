package com.norviro.redcard;

import android.app.Activity;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.ui.LoginActivity;
import com.norviro.redcard.ui.RegistActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import redcard.server.Accounts;
import redcard.server.StubServer;

/**
 * New users, made and signed in through the app's own screens against the HTTP server
 * replacement and prosody.
 */
public class Users {
	private static int phones = 0;

	/** A phone number that no earlier test has used. */
	public static synchronized String newPhone() {
		// Eleven digits. For example, if the clock's milliseconds end in 123456 and two numbers
		// were drawn before, this gives 12345600 + 2 and "13912345602".
		return String.format("139%08d", (System.currentTimeMillis() % 1000000) * 100 + phones++);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Screens.idle(0);
	}

	/** Taps the code button and waits for the SMS code that the server sent. */
	public static String askCode(Activity activity, int button, String phone) {
		StubServer server = TestServer.get();
		click(activity, button);
		// A code already stored for the phone ends the wait at once. The value returned is the
		// last code sent.
		Screens.waitFor(() -> server.accounts.codeFor(phone) != null);
		return server.accounts.codeFor(phone);
	}

	/** Registers the phone on the register screen, which has closed when this returns. */
	public static Activity register(String phone, String password) {
		StubServer server = TestServer.get();
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.phone_num_, phone);
		String code = askCode(regist, R.id.getVerificationCode_, phone);
		type(regist, R.id.verify_code, code);
		type(regist, R.id.etUserId, password);
		type(regist, R.id.password_2, password);
		type(regist, R.id.invite_number, "100001");
		click(regist, R.id.register_agree);
		click(regist, R.id.register_);
		// Returns only when the server has the user and the screen has closed, so the caller can
		// rely on both.
		Screens.waitFor(() -> server.accounts.byPhone(phone) != null && regist.isFinishing());
		return regist;
	}

	/** Fills in the login screen and taps login. */
	public static Activity login(String phone, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_userlogin_phone, phone);
		type(login, R.id.et_userlogin_password, password);
		click(login, R.id.btn_userlogin_login);
		return login;
	}

	/** Reviews an order from its details: the comment button, the stars and the text, sent. */
	public static void review(Activity details, int button, float stars, String text) {
		click(details, button);
		Activity comment = Screens.next(details);
		((RatingBar) comment.findViewById(R.id.vipstore_comment_stars)).setRating(stars);
		type(comment, R.id.vipstore_comment_commit_edit, text);
		click(comment, R.id.vipstore_comment_commit);
	}

	/** A new user, registered and logged in: the hub that the login opens. */
	public static MainActivity signedIn(String phone, String password) {
		Activity regist = register(phone, password);
		// The hub that the register screen opened is left for the one the login opens.
		while (Shadows.shadowOf(regist).getNextStartedActivity() != null) {
		}
		return signIn(phone, password);
	}

	/** Another chat client of a user's, signed in to prosody beside the app. */
	public static XMPPConnection client(Accounts.User user) throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(AppConfig.getXmppHost(), AppConfig.getXmppPort(), "203.0.113.10");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection other = new XMPPConnection(config);
		other.connect();
		// The resource "other" gives this session a name of its own beside the app's session of
		// the same account.
		other.login(user.userCode, user.password, "other");
		return other;
	}

	/** A registered user logs in, on a chat connection of its own: the hub that the login opens. */
	public static MainActivity signIn(String phone, String password) {
		// Drops any chat connection left from an earlier sign-in, so the login below opens its
		// own.
		XmppManager.disconnect();
		Activity login = login(phone, password);
		Screens.waitFor(() -> login.isFinishing());
		// The cast fails if the login started anything but the hub.
		return (MainActivity) Screens.next(login);
	}
}
