package redcard.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat groups: made by a user with chosen friends, found by name, joined, changed by their lord,
 * quit (the lord's quitting ends the group). Each group is a chat account named after its id, on
 * line while the group lasts: a member's message to it goes on to every other member, from the
 * group, as the JSON body the app parses.
 */
public class Groups {
	static final String[] PROPERTIES = {"同城交友", "吃喝玩乐", "兴趣爱好", "同学同事"};
	/** The password of the groups' chat accounts. */
	private static final String PASSWORD = "group";

	/** One group; the lord is its first member. */
	public static class Group {
		public int id;
		public String name;
		public String introduce;
		public int property;
		public Accounts.User lord;
		public final List<Accounts.User> members = new CopyOnWriteArrayList<Accounts.User>();
		/** 1 for each member who muted the group, by user code. */
		public final Map<String, Integer> noMessage = new ConcurrentHashMap<String, Integer>();
		XMPPConnection chat;
	}

	private final StubServer server;
	private final Map<Integer, Group> groups = new ConcurrentHashMap<Integer, Group>();
	/** Group ids are small numbers, so they never clash with user codes, which are phone numbers. */
	private int lastId;

	Groups(StubServer server) {
		this.server = server;
		server.methods.put("geGroupPropertyList", this::getProperties);
		server.methods.put("createCharGroup", this::create);
		server.methods.put("getCharGroupInfo", this::getMine);
		server.methods.put("searchGroup", this::search);
		server.methods.put("applyGroup", this::apply);
		server.methods.put("getGroupInfo", this::getInfo);
		server.methods.put("changeGroupInfo", this::change);
		server.methods.put("quitCharGroup", this::quit);
	}

	/** The group of an id the app sent, or null. */
	Group byId(String id) {
		return groups.get(StubServer.number(id, -1));
	}

	/** The groups whose names hold a text. */
	public List<Group> named(String text) {
		List<Group> found = new ArrayList<Group>();
		for (Group group : groups.values()) {
			if (group.name.contains(text)) {
				found.add(group);
			}
		}
		return found;
	}

	JSONObject getProperties(Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < PROPERTIES.length; i++) {
			rows.add(new JSONObject().fluentPut("groupPropertyId", i + 1).fluentPut("groupProperty", PROPERTIES[i]));
		}
		return StubServer.ok("", rows);
	}

	private JSONObject row(Group group) {
		JSONObject row = new JSONObject();
		row.put("groupId", group.id);
		row.put("groupName", group.name);
		row.put("groupImage", server.imageUrl("group_" + group.id));
		row.put("groupIntroduce", group.introduce);
		return row;
	}

	/** userGroup is [{userCode}] of the lord's friends. */
	JSONObject create(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		List<Accounts.User> members = new ArrayList<Accounts.User>();
		for (Object member : JSONArray.parseArray(p.getOrDefault("userGroup", "[]"))) {
			Accounts.User friend = server.accounts.byCode(((JSONObject) member).getString("userCode"));
			if (friend == null || !me.friends.contains(friend.userCode)) {
				return StubServer.fail(1, "只能邀请好友入群");
			}
			members.add(friend);
		}
		try {
			create(me, p.getOrDefault("groupName", "").trim(), p.getOrDefault("groupIntroduce", "").trim(),
					StubServer.number(p.get("groupPropertyId"), 1), members);
		} catch (Exception e) {
			return StubServer.fail(1, "群聊账号创建失败: " + e.getMessage());
		}
		return StubServer.ok("创建成功", null);
	}

	/** A new group of the lord and the members, on line on the chat server. */
	public Group create(Accounts.User lord, String name, String introduce, int property, List<Accounts.User> members) throws XMPPException {
		Group group = new Group();
		group.name = name;
		group.introduce = introduce;
		group.property = property;
		group.lord = lord;
		group.members.add(lord);
		group.members.addAll(members);
		synchronized (this) {
			group.id = ++lastId;
		}
		group.chat = server.accounts.xmpp.online(String.valueOf(group.id), PASSWORD, packet -> forward(group, (Message) packet));
		groups.put(group.id, group);
		return group;
	}

	/** A member's message to the group, sent on to the others with the group and the sender in its body. */
	private void forward(Group group, Message message) {
		Accounts.User from = server.accounts.byCode(message.getFrom().split("@")[0]);
		if (!group.members.contains(from) || message.getSubject() == null) {
			return;
		}
		for (Accounts.User member : group.members) {
			if (member != from) {
				JSONObject body = new JSONObject();
				body.put("time", String.valueOf(System.currentTimeMillis()));
				body.put("content", message.getBody());
				body.put("groupId", group.id);
				body.put("groupName", group.name);
				body.put("groupImage", server.imageUrl("group_" + group.id));
				body.put("friendCode", from.userCode);
				body.put("friendName", Friends.name(from));
				body.put("friendImage", server.imageUrl("head_" + from.userCode));
				body.put("noMessage", group.noMessage.getOrDefault(member.userCode, 0));
				Message out = new Message(member.userCode + "@" + XmppAccounts.DOMAIN, Message.Type.chat);
				out.setSubject(message.getSubject().replace("flock", ""));
				out.setBody(body.toJSONString());
				group.chat.sendPacket(out);
			}
		}
	}

	JSONObject getMine(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		if (me == null) {
			return Accounts.notSignedIn();
		}
		JSONArray rows = new JSONArray();
		for (Group group : groups.values()) {
			if (group.members.contains(me)) {
				rows.add(row(group));
			}
		}
		return StubServer.ok("", rows);
	}

	/** Groups whose id is the keyword or whose name holds it. */
	JSONObject search(Map<String, String> p) {
		if (server.accounts.byToken(p.get("accessToken")) == null) {
			return Accounts.notSignedIn();
		}
		String keyword = p.getOrDefault("keyword", "").trim();
		JSONArray rows = new JSONArray();
		for (Group group : groups.values()) {
			if (String.valueOf(group.id).equals(keyword) || group.name.contains(keyword)) {
				rows.add(row(group));
			}
		}
		return StubServer.ok("", rows);
	}

	/** Anyone may join a group. */
	JSONObject apply(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Group group = byId(p.get("groupId"));
		if (me == null || group == null) {
			return StubServer.fail(1, "群不存在");
		}
		if (group.members.contains(me)) {
			return StubServer.fail(1, "你已经在群里了");
		}
		group.members.add(me);
		return StubServer.ok("已加入该群", null);
	}

	JSONObject getInfo(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Group group = byId(p.get("groupId"));
		if (me == null || group == null) {
			return StubServer.fail(1, "群不存在");
		}
		JSONArray members = new JSONArray();
		for (Accounts.User member : group.members) {
			members.add(new JSONObject().fluentPut("memberName", Friends.name(member)).fluentPut("userCode", member.userCode)
					.fluentPut("userImage", server.imageUrl("head_" + member.userCode)));
		}
		JSONObject data = row(group);
		data.put("isGroupLord", group.lord == me ? 1 : 0);
		data.put("isAdd", group.members.contains(me) ? 1 : 0);
		data.put("userName", Friends.name(group.lord));
		data.put("groupProperty", group.property);
		data.put("propertyName", PROPERTIES[group.property - 1]);
		data.put("noMessage", group.noMessage.getOrDefault(me.userCode, 0));
		data.put("userGroup", members);
		return StubServer.ok("", data);
	}

	/** A member mutes or unmutes the group; the lord alone changes its name, property and introduction. */
	JSONObject change(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Group group = byId(p.get("groupId"));
		if (me == null || group == null || !group.members.contains(me)) {
			return StubServer.fail(1, "你不在这个群里");
		}
		group.noMessage.put(me.userCode, "1".equals(p.get("noMessage")) ? 1 : 0);
		if (group.lord == me) {
			group.name = p.getOrDefault("groupName", group.name).trim();
			group.introduce = p.getOrDefault("groupIntroduce", group.introduce).trim();
			int property = StubServer.number(p.get("groupProperty"), group.property);
			group.property = property >= 1 && property <= PROPERTIES.length ? property : group.property;
		}
		return StubServer.ok("修改成功", null);
	}

	/** A member leaves; when the lord leaves, the group ends. */
	JSONObject quit(Map<String, String> p) {
		Accounts.User me = server.accounts.byToken(p.get("accessToken"));
		Group group = byId(p.get("groupId"));
		if (me == null || group == null || !group.members.remove(me)) {
			return StubServer.fail(1, "你不在这个群里");
		}
		if (group.lord == me) {
			groups.remove(group.id);
			group.chat.disconnect();
			return StubServer.ok("群已解散", null);
		}
		return StubServer.ok("已退出该群", null);
	}
}
