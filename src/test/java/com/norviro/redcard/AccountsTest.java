/*
 * Robolectric tests that drive the account screens (registration, login, password reset, and
 * changing the login and pay passwords) against the stub HTTP server and the chat server. They
 * check the account the server stored, the session the app saved and the activity started next.
 * Each test uses a new phone number and begins with no chat connection. The Users helpers do the
 * typing, clicking and SMS-code requests.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.ui.ForgetPwdActivity;
import com.norviro.redcard.ui.RegistActivity;
import com.norviro.redcard.ui.SetPayPwdActivity;
import com.norviro.redcard.ui.SetPwdActivity;
import com.norviro.redcard.utils.PasswordEncoder;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import redcard.server.Accounts;
import redcard.server.StubServer;

import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Accounts on the screens: register, log in, forgotten password, login and pay passwords,
 * against the HTTP server replacement and prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	@Rule
	public final TestRule quiet = Screens.quiet();

	private StubServer server;
	private String phone;

	@Before
	public void setUp() {
		// The server is shared across tests, so each test's new phone number keeps its accounts
		// apart.
		server = TestServer.get();
		// One app process signs in once: each test starts without a chat connection.
		XmppManager.disconnect();
		phone = Users.newPhone();
	}

	/**
	 * The form in which the tests expect the server to store a password and the chat account to
	 * accept it: PasswordEncoder applied to the password plus a fixed suffix.
	 */
	static String encoded(String password) {
		return PasswordEncoder.encode(password + "PASSWORD_SALT_PLACEHOLDER");
	}

	/** Taps the code button and waits for the SMS code that the server sent. */
	private String askCode(Activity activity, int button) {
		return Users.askCode(activity, button, phone);
	}

	private static void waitForToast(String text) {
		Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Activity register(String password) {
		return Users.register(phone, password);
	}

	/**
	 * A separate connection with security disabled, used only to check that the chat server
	 * accepts these credentials. Any failure in connect or login gives false, and the finally
	 * block always disconnects.
	 */
	private static boolean xmppLogin(String user, String password) {
		ConnectionConfiguration config = new ConnectionConfiguration(AppConfig.getXmppHost(), AppConfig.getXmppPort(), AppConfig.XMPP_DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		try {
			connection.connect();
			connection.login(user, password, "test");
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			connection.disconnect();
		}
	}

	private Activity login(String password) {
		return Users.login(phone, password);
	}

	@Test
	public void registerMakesTheAccountAndTheChatAccountAndOpensTheHub() {
		// Registration must create the server account with the encoded password and a chat account
		// that accepts it. It must also save the user code and token in the app data and open
		// MainActivity.
		Activity regist = register("secret1");
		Accounts.User user = server.accounts.byPhone(phone);
		assertEquals(encoded("secret1"), user.password);
		assertTrue(xmppLogin(user.userCode, user.password));
		assertEquals(user.userCode, SJLMApp.getAppData(regist).getUserId());
		assertEquals(user.accessToken, SJLMApp.getAppData(regist).getAccesstoken());
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCodeButtonCountsDownAndBadInputShowsTheMessages() {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		click(regist, R.id.getVerificationCode_);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		click(regist, R.id.register_agree);
		click(regist, R.id.register_);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

		type(regist, R.id.phone_num_, phone);
		askCode(regist, R.id.getVerificationCode_);
		Button button = (Button) regist.findViewById(R.id.getVerificationCode_);
		Screens.waitFor(() -> button.getText().toString().endsWith("秒后重发"));
		assertFalse(button.isEnabled());
		// Types a code certain to differ from the one the server sent: 111111 if the sent code is
		// 000000, otherwise 000000.
		type(regist, R.id.verify_code, "000000".equals(server.accounts.codeFor(phone)) ? "111111" : "000000");
		type(regist, R.id.etUserId, "secret1");
		type(regist, R.id.password_2, "secret1");
		type(regist, R.id.invite_number, "100001");
		click(regist, R.id.register_);
		waitForToast("验证码错误");
		// The wrong code must leave no account behind.
		assertNull(server.accounts.byPhone(phone));
	}

	@Test
	public void loginSignsInToChatKeepsTheSessionAndOpensTheHub() {
		register("secret1");
		Activity login = login("secret1");
		Accounts.User user = server.accounts.byPhone(phone);
		// Login completes asynchronously, and the screen finishing marks success.
		Screens.waitFor(() -> login.isFinishing());
		assertEquals(user.accessToken, SJLMApp.getAppData(login).getAccesstoken());
		assertEquals(user.userCode, SJLMApp.getAppData(login).getUserId());
		assertNotNull(XmppManager.getConnection().getUser());
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesAWrongPasswordAndChecksItsFields() {
		register("secret1");
		Activity login = login("wrong12");
		waitForToast("用户名或密码错误");
		// A wrong password keeps the login screen open.
		assertFalse(login.isFinishing());
		type(login, R.id.et_userlogin_phone, "");
		click(login, R.id.btn_userlogin_login);
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_userlogin_phone, phone);
		type(login, R.id.et_userlogin_password, "");
		click(login, R.id.btn_userlogin_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Three characters is below the 6 to 20 range the screen enforces.
		type(login, R.id.et_userlogin_password, "abc");
		click(login, R.id.btn_userlogin_login);
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aForgottenPasswordIsReplacedWithASmsCode() {
		register("secret1");
		Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.editText1, phone);
		type(forget, R.id.editCode, askCode(forget, R.id.btn_get_captcha));
		type(forget, R.id.newPwd, "newpass1");
		type(forget, R.id.resetPwd, "newpass1");
		click(forget, R.id.changeReset);
		waitForToast("修改成功");
		assertEquals(encoded("newpass1"), server.accounts.byPhone(phone).password);

		// After the reset, the old password must be refused.
		login("secret1");
		waitForToast("用户名或密码错误");
		Activity login = login("newpass1");
		Screens.waitFor(() -> login.isFinishing());
		// The chat account's password changes along with the server account's.
		assertTrue(xmppLogin(server.accounts.byPhone(phone).userCode, encoded("newpass1")));
	}

	@Test
	public void theLoginAndPayPasswordsAreChangedFromTheSettings() {
		Activity regist = register("secret1");
		Activity settings = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		type(settings, R.id.edittext_phone, phone);
		String code = askCode(settings, R.id.button_get_verifycode);
		type(settings, R.id.edittext_verify_code, code);
		type(settings, R.id.edittext_password, "second1");
		type(settings, R.id.edittext_confirm_password, "second1");
		// The security button is taken from inside the login-password tab's view.
		View loginTab = settings.findViewById(R.id.fragment_loginpassword);
		loginTab.findViewById(R.id.button_security).performClick();
		Screens.waitFor(() -> settings.isFinishing());
		assertEquals(encoded("second1"), server.accounts.byPhone(phone).password);

		Activity pay = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
		type(pay, R.id.et_loginpwd, "secret1");
		type(pay, R.id.et_paypwd, "paypw1");
		type(pay, R.id.et_paypwd_again, "paypw1");
		click(pay, R.id.btn_setup);
		// Setting a pay password requires the current login password, and the old one no longer
		// works.
		waitForToast("登录密码错误");
		type(pay, R.id.et_loginpwd, "second1");
		click(pay, R.id.btn_setup);
		Screens.waitFor(() -> pay.isFinishing());
		// The pay password is stored encoded the same way as the login password.
		assertEquals(encoded("paypw1"), server.accounts.byPhone(phone).payPassword);
	}
}
