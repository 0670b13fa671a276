package redcard.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts: SMS codes, register, log in, passwords. Each account is an XMPP account of the same
 * name and password too. Passwords arrive already encoded by the app and are compared as sent.
 */
public class Accounts {
	/** One registered user. */
	public static class User {
		public String phone;
		public String userCode;
		public String password;
		public String payPassword;
		public int usePayPassword;
		public String accessToken;
		public String inviteCode;
		/** The score the ranking goes by, and the cashback account. */
		public int cp;
		public double rebateAccount;
		/** Where the user lives: new accounts start in the catalogue's city. */
		public String provinceCode = "440000";
		public String cityCode = "440300";
		public String areaCode = "440305";
		/** Where the user logged in last (0, 0 when the app sent no position). */
		public double lat, lng;
		/** The ids of the eat-and-play shops and goods the user collected. */
		public final Set<Integer> collectedShops = new LinkedHashSet<Integer>();
		public final Set<Integer> collectedGoods = new LinkedHashSet<Integer>();
		/** The mall goods the user collected, and the cart. */
		public final Set<Integer> collectedMallGoods = new LinkedHashSet<Integer>();
		public final List<Mall.CartLine> cart = new CopyOnWriteArrayList<Mall.CartLine>();
		public final List<MallOrders.Address> addresses = new ArrayList<MallOrders.Address>();
		/** The profile others see, and the user codes of the user's friends. */
		public String name;
		public int sex;
		public int age;
		public String signature = "";
		public final Set<String> friends = new java.util.concurrent.CopyOnWriteArraySet<String>();
		public final Map<String, Friends.Setting> settings = new java.util.concurrent.ConcurrentHashMap<String, Friends.Setting>();
	}

	/** In the order of registration. */
	private final Map<String, User> byPhone = new LinkedHashMap<String, User>();
	private final Map<String, User> byToken = new HashMap<String, User>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	final XmppAccounts xmpp = new XmppAccounts();
	private final StubServer server;

	Accounts(StubServer server) {
		this.server = server;
		server.methods.put("getPhoneCaptcha", this::getPhoneCaptcha);
		server.methods.put("getVerifyCode", this::getVerifyCode);
		server.methods.put("register", this::register);
		server.methods.put("login", this::login);
		server.methods.put("resetPassword", this::resetPassword);
		server.methods.put("changePassword", this::changePassword);
		server.methods.put("setupPayPassword", this::setupPayPassword);
	}

	public synchronized User byPhone(String phone) {
		return byPhone.get(phone);
	}

	/** The users, in the order of registration. */
	public synchronized List<User> users() {
		return new ArrayList<User>(byPhone.values());
	}

	/** The user of a user code, or null. */
	public synchronized User byCode(String userCode) {
		for (User user : byPhone.values()) {
			if (user.userCode.equals(userCode)) {
				return user;
			}
		}
		return null;
	}

	/** The user that an access token belongs to, or null when it belongs to nobody. */
	public synchronized User byToken(String token) {
		return byToken.get(token);
	}

	/** The last SMS code sent to a phone (what the user would read on the phone). */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/**
	 * The user's place, from 1, among the users of a city (all users when the city is null): by
	 * score, the earlier registered first on a tie.
	 */
	public synchronized int rank(User user, String cityCode) {
		int place = 1;
		boolean earlier = true;
		for (User other : byPhone.values()) {
			if (other == user) {
				earlier = false;
			} else if ((cityCode == null || cityCode.equals(other.cityCode))
					&& (other.cp > user.cp || other.cp == user.cp && earlier)) {
				place++;
			}
		}
		return place;
	}

	/** How many users collected an eat-and-play shop or good. */
	public synchronized int collectors(int id, boolean shop) {
		int count = 0;
		for (User user : byPhone.values()) {
			if ((shop ? user.collectedShops : user.collectedGoods).contains(id)) {
				count++;
			}
		}
		return count;
	}

	/** How many users collected a mall good. */
	public synchronized int mallCollectors(int id) {
		int count = 0;
		for (User user : byPhone.values()) {
			if (user.collectedMallGoods.contains(id)) {
				count++;
			}
		}
		return count;
	}

	static JSONObject notSignedIn() {
		return StubServer.fail(101, "登录失效，请重新登录");
	}

	private synchronized JSONObject sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return StubServer.ok("验证码已发送", null);
	}

	/** A code is used once. */
	synchronized boolean takeCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/**
	 * A notice pushed to the user over chat, which the app shows as a notification; its content
	 * is "title@text".
	 */
	void notice(User user, String content) {
		try {
			xmpp.push(user.userCode, "5,1,", content, server.imageUrl("notice"));
		} catch (Exception e) {
			System.out.println("push to " + user.userCode + " failed: " + e);
		}
	}

	/** type 0 is for a new account; any other type for an existing one. */
	synchronized JSONObject getPhoneCaptcha(Map<String, String> p) {
		String phone = p.get("phone");
		boolean registered = byPhone.containsKey(phone);
		if ("0".equals(p.get("type")) && registered) {
			return StubServer.fail(1, "该手机号已注册");
		}
		if (!"0".equals(p.get("type")) && !registered) {
			return StubServer.fail(1, "该手机号未注册");
		}
		return sendCode(phone);
	}

	synchronized JSONObject getVerifyCode(Map<String, String> p) {
		User user = byToken(p.get("accessToken"));
		return user == null ? notSignedIn() : sendCode(user.phone);
	}

	private JSONObject session(User user) {
		JSONObject data = new JSONObject();
		data.put("userCode", user.userCode);
		data.put("accessToken", user.accessToken);
		data.put("accountType", 0);
		return data;
	}

	synchronized JSONObject register(Map<String, String> p) {
		String phone = p.get("userPhone");
		if (byPhone.containsKey(phone)) {
			return StubServer.fail(1, "该手机号已注册");
		}
		if (!takeCode(phone, p.get("verificationCode"))) {
			return StubServer.fail(1, "验证码错误");
		}
		User user = new User();
		user.phone = phone;
		// The user code, the name of the chat account too, is the phone number.
		user.userCode = phone;
		user.password = p.get("password");
		user.inviteCode = p.get("invitecode");
		try {
			xmpp.create(user.userCode, user.password);
		} catch (Exception e) {
			return StubServer.fail(1, "聊天账号注册失败: " + e.getMessage());
		}
		user.accessToken = UUID.randomUUID().toString();
		byPhone.put(phone, user);
		byToken.put(user.accessToken, user);
		return StubServer.ok("注册成功", session(user));
	}

	/** A new token each time; the old one stops working. */
	synchronized JSONObject login(Map<String, String> p) {
		User user = byPhone.get(p.get("userName"));
		if (user == null || !user.password.equals(p.get("password"))) {
			return StubServer.fail(1, "用户名或密码错误");
		}
		byToken.remove(user.accessToken);
		user.accessToken = UUID.randomUUID().toString();
		byToken.put(user.accessToken, user);
		user.lat = StubServer.decimal(p.get("lat"));
		user.lng = StubServer.decimal(p.get("lng"));
		return StubServer.ok("登录成功", session(user));
	}

	private JSONObject setPassword(User user, String password) {
		try {
			xmpp.changePassword(user.userCode, user.password, password);
		} catch (Exception e) {
			return StubServer.fail(1, "聊天账号修改失败: " + e.getMessage());
		}
		user.password = password;
		notice(user, "账户安全@您的登录密码已修改");
		return StubServer.ok("修改成功", null);
	}

	synchronized JSONObject resetPassword(Map<String, String> p) {
		User user = byPhone.get(p.get("userPhone"));
		if (user == null) {
			return StubServer.fail(1, "该手机号未注册");
		}
		if (!takeCode(user.phone, p.get("verificationCode"))) {
			return StubServer.fail(1, "验证码错误");
		}
		return setPassword(user, p.get("newPassword"));
	}

	synchronized JSONObject changePassword(Map<String, String> p) {
		User user = byToken(p.get("accessToken"));
		if (user == null) {
			return notSignedIn();
		}
		if (!user.phone.equals(p.get("userPhone"))) {
			return StubServer.fail(1, "手机号与账号不符");
		}
		if (!takeCode(user.phone, p.get("verificationCode"))) {
			return StubServer.fail(1, "验证码错误");
		}
		return setPassword(user, p.get("newPassword"));
	}

	synchronized JSONObject setupPayPassword(Map<String, String> p) {
		User user = byToken(p.get("accessToken"));
		if (user == null) {
			return notSignedIn();
		}
		if (!user.password.equals(p.get("loginPassword"))) {
			return StubServer.fail(1, "登录密码错误");
		}
		user.payPassword = p.get("payPassword");
		user.usePayPassword = "1".equals(p.get("usePayPassword")) ? 1 : 0;
		notice(user, "账户安全@您的支付密码已设置");
		return StubServer.ok("设置成功", null);
	}
}
