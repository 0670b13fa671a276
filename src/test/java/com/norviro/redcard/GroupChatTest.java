package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.chat.ui.CreateGroupActivity;
import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.chat.ui.GroupInfosActivity;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.BitmapUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import redcard.server.Accounts;
import redcard.server.Friends;
import redcard.server.Groups;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat groups: made with friends, found, joined, changed and quit; their chat fanned out by the
 * server replacement through prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends AppTest {
	/** A new user, registered but not signed in. */
	private Accounts.User registered() {
		String phone = Users.newPhone();
		Users.register(phone, "secret1");
		return server.accounts.byPhone(phone);
	}

	/** The groups page of the contacts, from the hub's chat button. */
	private static View groupsPage(MainActivity hub) {
		click(hub, R.id.btn_chat);
		Activity chat = Screens.next(hub);
		click(chat, R.id.tab_friend);
		return Screens.tab(chat, R.id.viewpager, 1);
	}

	/** The screen that an item of the groups page's menu opens. */
	private static Activity groupMenu(MainActivity hub, int item) {
		View page = groupsPage(hub);
		Activity chat = (Activity) page.getContext();
		click(chat, R.id.imgRight1);
		Screens.popup().getContentView().findViewById(item).performClick();
		return Screens.next(chat);
	}

	@Test
	public void aGroupMadeWithAFriendIsListedRenamedFoundJoinedAndQuit() {
		Accounts.User b = registered();
		Accounts.User c = registered();
		String phoneA = Users.newPhone();
		MainActivity hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		a.friends.add(b.userCode);
		b.friends.add(a.userCode);

		// A picks B among the friends, names the group and chooses its property.
		Activity select = groupMenu(hub, R.id.createGroup);
		AdapterView<?> friends = Screens.rows(select.getWindow().getDecorView(), R.id.lv_group_member, 1);
		items(friends).getView(0, null, (ViewGroup) friends).findViewById(R.id.item_select_icon).performClick();
		click(select, R.id.right_layout);
		Activity create = Screens.next(select);
		assertTrue(create instanceof CreateGroupActivity);
		String name = "山友" + a.userCode;
		Users.type(create, R.id.edit_group_name, name);
		Users.type(create, R.id.edit_group_introduce, "周末爬山");
		Screens.waitFor(() -> ReflectionHelpers.getField(create, "groupProperties") != null);
		click(create, R.id.edit_group_property);
		Dialog properties = ShadowDialog.getLatestDialog();
		Screens.clickRow((AdapterView<?>) properties.findViewById(R.id.albums), 1);
		assertEquals("吃喝玩乐", Screens.text(create, R.id.group_property));
		click(create, R.id.btn_create_group);
		Screens.waitFor(() -> server.groups.named(name).size() == 1);
		Groups.Group group = server.groups.named(name).get(0);
		assertEquals(Arrays.asList(a, b), group.members);
		assertEquals(2, group.property);

		// A's groups list it; A renames it and gives it the first property in its details.
		AdapterView<?> mine = Screens.rows(groupsPage(hub), R.id.groups_groupList, 1);
		assertTrue(rowTexts(mine, 0).contains(name));
		Activity infos = Screens.open(GroupInfosActivity.class, "groupId", String.valueOf(group.id));
		Screens.waitFor(() -> name.equals(Screens.text(infos, R.id.group_name)));
		Users.type(infos, R.id.group_name, "爬山群" + a.userCode);
		// The properties come after the group's details.
		Screens.waitFor(() -> !((List<?>) ReflectionHelpers.getField(infos, "groupProperties")).isEmpty());
		click(infos, R.id.group_property_layout);
		Screens.clickRow((AdapterView<?>) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.list_setting), 0);
		click(infos, R.id.icon);
		Screens.waitFor(() -> group.name.equals("爬山群" + a.userCode));
		assertEquals(1, group.property);

		// C finds it by the new name, joins from the result, and quits from its details.
		Activity add = groupMenu(Users.signIn(c.phone, "secret1"), R.id.addGroupMenu);
		Users.type(add, R.id.edit_search, "爬山群" + a.userCode);
		click(add, R.id.btn_search);
		AdapterView<?> found = Screens.rows(add.getWindow().getDecorView(), R.id.add_friend, 1);
		View row = items(found).getView(0, null, (ViewGroup) found);
		row.findViewById(R.id.summary).performClick();
		Screens.waitFor(() -> group.members.contains(c));
		row.performClick();
		Activity details = Screens.next(add);
		Screens.waitFor(() -> "退出群聊".equals(Screens.text(details, R.id.join_group_button)));
		click(details, R.id.join_group_button);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !group.members.contains(c) && details.isFinishing());
		assertEquals(Arrays.asList(a, b), group.members);
	}

	/** A's group chat opened from A's groups page, A being in one group. */
	static GroupChatActivity openGroup(MainActivity hub) {
		View page = groupsPage(hub);
		AdapterView<?> groups = Screens.rows(page, R.id.groups_groupList, 1);
		items(groups).getView(0, null, (ViewGroup) groups).performClick();
		return (GroupChatActivity) Screens.next((Activity) page.getContext());
	}

	@Test
	public void anOpenGroupChatShowsATextAndAPictureFromAnotherMemberAtOnce() throws Exception {
		Accounts.User b = registered();
		String phoneA = Users.newPhone();
		MainActivity hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		String id = String.valueOf(server.groups.create(a, "饭友" + a.userCode, "", 1, Arrays.asList(b)).id);
		GroupChatActivity chat = openGroup(hub);

		// B, on a chat client of B's own, sends a text and a picture to the group as its group chat does.
		XMPPConnection other = Users.client(b);
		Message text = new Message(id + "@203.0.113.10", Message.Type.chat);
		text.setSubject("2,1,flock");
		text.setBody("在吗");
		other.sendPacket(text);
		AdapterView<?> rows = Screens.rows(chat.getWindow().getDecorView(), R.id.chat_msg_list, 1);
		assertTrue(rowTexts(rows, 0).contains("在吗"));
		// From B, with B's picture, and read: the open chat adds nothing to the unread count.
		List<GroupMsg> shown = ReflectionHelpers.getField(chat, "messages");
		assertEquals(server.imageUrl("head_" + b.userCode), shown.get(0).getHead());
		assertEquals(0, SJLMApp.offlineMessageCount);
		Message picture = new Message(id + "@203.0.113.10", Message.Type.chat);
		picture.setSubject("2,3,flock");
		picture.setBody(BitmapUtils.bitmapToString(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		other.sendPacket(picture);
		Screens.rows(chat.getWindow().getDecorView(), R.id.chat_msg_list, 2);
		ImageView image = (ImageView) items(rows).getView(1, null, (ViewGroup) rows).findViewById(R.id.content_image_view);
		assertTrue(image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable);
		other.disconnect();
		// Each is stored once.
		assertEquals(2, new ChatDao(chat).getGroupMsgs(a.userCode, id).size());

		// A's connection dropped: a text that can't go is taken out of the list again and A is told.
		XmppManager.getConnection().disconnect();
		Users.type(chat, R.id.chat_message_input, "还在吗");
		click(chat, R.id.chat_send);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, items(rows).getCount());
	}

	@Test
	public void aTextAnImageAndAVoiceReachTheOtherMembersAndClearingTheHistoryEmptiesIt() throws Exception {
		Accounts.User b = registered();
		Accounts.User c = registered();
		String phoneA = Users.newPhone();
		MainActivity hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		String id = String.valueOf(server.groups.create(a, "饭友" + a.userCode, "", 1, Arrays.asList(b, c)).id);

		// A sends a text, the camera's picture and a voice to the group, while B and C are away.
		GroupChatActivity chat = openGroup(hub);
		Users.type(chat, R.id.chat_message_input, "大家好");
		click(chat, R.id.chat_send);
		Screens.photograph(chat, R.id.chat_panel_camera);
		Screens.waitFor(() -> new ChatDao(chat).getGroupMsgs(a.userCode, id).size() == 2);
		click(chat, R.id.chat_voice);
		Screens.holdToTalk(chat, chat.findViewById(R.id.rcd_hint));
		assertEquals(3, new ChatDao(chat).getGroupMsgs(a.userCode, id).size());

		// C and B sign in: the three, fanned out by the group and stored by prosody, arrive and are stored.
		MainActivity hubC = Users.signIn(c.phone, "secret1");
		Screens.waitFor(() -> new ChatDao(hubC).getGroupMsgs(c.userCode, id).size() == 3);
		MainActivity hubB = Users.signIn(b.phone, "secret1");
		Screens.waitFor(() -> new ChatDao(hubB).getGroupMsgs(b.userCode, id).size() == 3);

		// B's group chat lists them from A: the text, the image, and the voice, which plays.
		GroupChatActivity chatB = openGroup(hubB);
		AdapterView<?> rows = Screens.rows(chatB.getWindow().getDecorView(), R.id.chat_msg_list, 3);
		assertTrue(rowTexts(rows, 0).contains("大家好"));
		ImageView image = (ImageView) items(rows).getView(1, null, (ViewGroup) rows).findViewById(R.id.content_image_view);
		assertTrue(image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable);
		View voice = items(rows).getView(2, null, (ViewGroup) rows).findViewById(R.id.content);
		assertEquals("2″", ((TextView) voice).getText().toString());
		voice.performClick();
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GroupChatActivity.class, "msgAdapter"), "voicePlayer");
		assertTrue(player.isPlaying());

		// Clearing the history in the group's details, from the chat's icon, empties it.
		click(chatB, R.id.icon);
		Activity details = Screens.next(chatB);
		Screens.waitFor(() -> "退出群聊".equals(Screens.text(details, R.id.join_group_button)));
		click(details, R.id.clear_group_messages);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(new ChatDao(details).getGroupMsgs(b.userCode, id).isEmpty());

		// A group with no picture keeps its conversation for a text that holds an "@".
		ChatDao dao = new ChatDao(hubB);
		dao.insertGroupChatMsg(b.userCode, id, "饭友", "", "@" + Friends.name(a) + " 在吗", "");
		assertTrue(dao.getFriendList(b.userCode).stream().anyMatch(row -> id.equals(row.getFriendId())));
	}
}
