package redcard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Chat friends: finding people by phone or name, friend applications (each pushed to the one
 * applied to), agreeing, the friend lists, the ranking of the people of a city, and a person's
 * details.
 */
public class Friends {
	/** An application of one user to another; agreed makes them friends. */
	public static class Application {
		public Accounts.User from;
		public Accounts.User to;
		public boolean agreed;
	}

	private final StubServer server;
	private final List<Application> applications = new ArrayList<Application>();

	Friends(StubServer server) {
		this.server = server;
		server.methods.put("searchFriend", this::search);
		server.methods.put("searchNotAddCityFriend", this::searchCity);
		server.methods.put("recommendFriends", this::recommend);
		server.methods.put("applyFriend", this::apply);
		server.methods.put("getNewFriendsList", this::getApplications);
		server.methods.put("agreeAddFriend", this::agree);
		server.methods.put("getMyFriendList", this::getFriends);
		server.methods.put("getRankingList", this::getRanking);
		server.methods.put("getMyFriendDetails", this::getDetails);
		server.methods.put("getFriendSetupInfo", this::getSettings);
		server.methods.put("setupFriendSetupInfo", this::setSettings);
		server.methods.put("editFriendNoteName", this::setRemark);
		server.methods.put("deleteFriend", this::deleteFriend);
		server.methods.put("getBlackList", this::getBlackList);
	}

	/** What a user set for a friend: the remark name, the friend circle hidden either way, blocked. */
	public static class Setting {
		public String remark = "";
		public int noSeeMyFriendCircle;
		public int noSeeFriendCircle;
		public int isBlack;
	}

	/** The setting of a user for another, made on first use. */
	public Setting setting(Accounts.User user, String friendCode) {
		return user.settings.computeIfAbsent(friendCode, code -> new Setting());
	}

	JSONObject getSettings(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		Setting setting = setting(me, p.get("friendCode"));
		JSONObject data = new JSONObject();
		data.put("friendRemark", setting.remark);
		data.put("noSeeMyFriendCircle", setting.noSeeMyFriendCircle);
		data.put("noSeeFriendCircle", setting.noSeeFriendCircle);
		data.put("isBlack", setting.isBlack);
		return StubServer.ok("", data);
	}

	JSONObject setSettings(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		Setting setting = setting(me, p.get("friendCode"));
		setting.noSeeMyFriendCircle = "1".equals(p.get("noSeeMyFriendCircle")) ? 1 : 0;
		setting.noSeeFriendCircle = "1".equals(p.get("noSeeFriendCircle")) ? 1 : 0;
		setting.isBlack = "1".equals(p.get("isBlack")) ? 1 : 0;
		return StubServer.ok("设置成功", null);
	}

	JSONObject setRemark(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		setting(me, p.get("friendCode")).remark = p.getOrDefault("friendRemark", "").trim();
		return StubServer.ok("修改成功", null);
	}

	/** Each stops being the other's friend. */
	JSONObject deleteFriend(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Accounts.User friend = server.accounts.byCode(p.get("friendCode"));
		if (me == null || friend == null || !me.friends.contains(friend.userCode)) {
			return StubServer.fail(1, "不是好友");
		}
		me.friends.remove(friend.userCode);
		friend.friends.remove(me.userCode);
		return StubServer.ok("删除成功", null);
	}

	/** The people the user blocked. */
	JSONObject getBlackList(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, Setting> entry : me.settings.entrySet()) {
			if (entry.getValue().isBlack == 1) {
				rows.add(person(server.accounts.byCode(entry.getKey())));
			}
		}
		return StubServer.ok("", rows);
	}

	/** Whether one user has applied to another. */
	public synchronized boolean applied(Accounts.User from, Accounts.User to) {
		for (Application application : applications) {
			if (application.from == from && application.to == to) {
				return true;
			}
		}
		return false;
	}

	/** The name a user shows: the one set, else 用户 and the last four digits of the phone. */
	public static String name(Accounts.User user) {
		return user.name != null ? user.name : "用户" + user.phone.substring(user.phone.length() - 4);
	}

	private JSONObject person(Accounts.User user) {
		JSONObject row = new JSONObject();
		row.put("friendCode", user.userCode);
		row.put("friendName", name(user));
		row.put("friendImage", server.imageUrl("head_" + user.userCode));
		row.put("friendSex", user.sex);
		row.put("friendAge", user.age);
		row.put("friendcp", user.cp);
		row.put("friendRanking", server.accounts.rank(user, null));
		row.put("friendSignature", user.signature);
		row.put("friendDistance", "");
		return row;
	}

	/** People of the user's city, not yet friends, whose phone or code is the keyword or whose name holds it. */
	JSONObject searchCity(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		String keyword = p.getOrDefault("keyword", "").trim();
		JSONArray found = new JSONArray();
		for (Accounts.User user : server.accounts.users()) {
			if (user != me && user.cityCode.equals(me.cityCode) && !me.friends.contains(user.userCode)
					&& (user.phone.equals(keyword) || user.userCode.equals(keyword) || name(user).contains(keyword))) {
				found.add(person(user));
			}
		}
		return StubServer.ok("", found);
	}

	/** One friend (a) recommended to another (b), who is told in a notice. */
	JSONObject recommend(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		Accounts.User a = server.accounts.byCode(p.get("a_friend_code"));
		Accounts.User b = server.accounts.byCode(p.get("b_friend_code"));
		if (a == null || b == null || !me.friends.contains(a.userCode) || !me.friends.contains(b.userCode)) {
			return StubServer.fail(1, "只能推荐好友给好友");
		}
		server.accounts.notice(b, "好友推荐@" + name(me) + "向你推荐了" + name(a) + "（" + a.phone + "）");
		return StubServer.ok("推荐成功", null);
	}

	/** People whose phone or code is the keyword, or whose name holds it; and no groups. */
	JSONObject search(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		String keyword = p.getOrDefault("keyword", "").trim();
		if (keyword.isEmpty()) {
			return StubServer.fail(1, "请输入手机号或昵称");
		}
		JSONArray found = new JSONArray();
		for (Accounts.User user : server.accounts.users()) {
			if (user != me && (user.phone.equals(keyword) || user.userCode.equals(keyword) || name(user).contains(keyword))) {
				found.add(person(user));
			}
		}
		JSONObject data = new JSONObject();
		data.put("friendList", found);
		data.put("groupList", new JSONArray());
		return StubServer.ok("", data);
	}

	synchronized JSONObject apply(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		Accounts.User to = server.accounts.byCode(p.get("friendCode"));
		if (to == null || to == me) {
			return StubServer.fail(1, "用户不存在");
		}
		if (me.friends.contains(to.userCode)) {
			return StubServer.fail(1, "你们已经是好友了");
		}
		for (Application application : applications) {
			if (application.from == me && application.to == to && !application.agreed) {
				return StubServer.fail(1, "已发送过申请，请等待对方同意");
			}
		}
		Application application = new Application();
		application.from = me;
		application.to = to;
		applications.add(application);
		server.accounts.notice(to, "好友申请@" + name(me) + "请求添加你为好友");
		return StubServer.ok("申请已发送", null);
	}

	/** Who applied to the user, the newest first: status 0 waiting, 1 agreed. */
	synchronized JSONObject getApplications(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Application application : applications) {
			if (application.to == me) {
				rows.add(0, person(application.from).fluentPut("status", application.agreed ? 1 : 0));
			}
		}
		return StubServer.ok("", new JSONArray(new ArrayList<Object>(EatPlay.page(rows, StubServer.page(p)))));
	}

	synchronized JSONObject agree(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		for (Application application : applications) {
			if (application.to == me && application.from.userCode.equals(p.get("friendCode")) && !application.agreed) {
				application.agreed = true;
				me.friends.add(application.from.userCode);
				application.from.friends.add(me.userCode);
				return StubServer.ok("已同意", null);
			}
		}
		return StubServer.fail(1, "没有这个好友申请");
	}

	JSONObject getFriends(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (String code : new ArrayList<String>(me.friends)) {
			String remark = setting(me, code).remark;
			JSONObject row = person(server.accounts.byCode(code));
			rows.add(remark.isEmpty() ? row : row.fluentPut("friendName", remark));
		}
		return StubServer.ok("", rows);
	}

	/**
	 * The people of the user's city (cCode; all when empty), of a sex (the users' own code: 0
	 * men, 1 women; all when empty), by keyword in their names; type 2 the most liked (score) first, else in the city's
	 * ranking order; each with the distance from the position sent to where that person logged in.
	 */
	JSONObject getRanking(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		String city = p.getOrDefault("cCode", "");
		String sex = p.getOrDefault("sex", "");
		String keyword = p.getOrDefault("keyword", "");
		List<Accounts.User> people = new ArrayList<Accounts.User>();
		for (Accounts.User user : server.accounts.users()) {
			if ((city.isEmpty() || city.equals(user.cityCode)) && (sex.isEmpty() || sex.equals(String.valueOf(user.sex)))
					&& name(user).contains(keyword)) {
				people.add(user);
			}
		}
		people.sort(Comparator.comparingInt(user -> server.accounts.rank(user, null)));
		JSONArray rows = new JSONArray();
		for (Accounts.User user : EatPlay.page(people, StubServer.page(p))) {
			JSONObject at = new JSONObject().fluentPut("lat", user.lat).fluentPut("lng", user.lng);
			rows.add(person(user).fluentPut("rebateScore", 0).fluentPut("consumeScore", user.cp)
					.fluentPut("friendDistance", user.lat == 0 && user.lng == 0 ? "" : EatPlay.distanceTo(p, at)));
		}
		return StubServer.ok("", rows);
	}

	JSONObject getDetails(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Accounts.User user = server.accounts.byCode(p.get("friendCode"));
		if (me == null || user == null) {
			return StubServer.fail(1, "用户不存在");
		}
		JSONObject data = server.members.details(user);
		data.put("name", name(user));
		data.put("consumeScore", user.cp);
		data.put("friendCircleNum", server.friendCircle.postsOf(user).size());
		data.put("isFriend", me.friends.contains(user.userCode) ? 1 : 0);
		return StubServer.ok("", data);
	}
}
