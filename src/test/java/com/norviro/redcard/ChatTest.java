package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.FriendDetailsActivity;
import com.norviro.redcard.chat.ui.FriendSetActivity;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.ui.BlackListActivity;
import com.norviro.redcard.chat.ui.PersonInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import redcard.server.Accounts;
import redcard.server.Friends;
import redcard.server.StubServer;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat with two users made through register, each signed in to prosody in turn: finding,
 * adding and listing friends, the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private StubServer server;

	@Before
	public void setUp() {
		Screens.host();
		server = TestServer.get();
	}

	/** Waits for a list to show a row with the text, and gives that row's position. */
	private static int rowOf(AdapterView<?> list, String text) {
		int[] found = {-1};
		Screens.waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < items(list).getCount(); i++) {
				if (rowTexts(list, i).contains(text)) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The chat screen of the hub's rank or chat button, on the page of the tab. */
	static View chat(MainActivity hub, int button, int tab, String tag) {
		click(hub, button);
		FragmentActivity chat = (FragmentActivity) Screens.next(hub);
		assertTrue(chat instanceof ChatActivity);
		if (tab != 0) {
			click(chat, tab);
		}
		return page(chat, tag);
	}

	@Test
	public void aPersonOfTheRankingIsAppliedToAgreesAndBothListEachOther() {
		String phoneB = Users.newPhone();
		Users.signedIn(phoneB, "secret1");
		Accounts.User b = server.accounts.byPhone(phoneB);
		// B leads the ranking's first page, however many have registered before in this run.
		b.cp = server.accounts.users().stream().mapToInt(user -> user.cp).max().getAsInt() + 1;
		String phoneA = Users.newPhone();
		MainActivity hubA = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);

		// A finds B in the ranking of the city, opens B and applies.
		View ranking = chat(hubA, R.id.btn_rank, 0, "3");
		AdapterView<?> people = (AdapterView<?>) ranking.findViewById(R.id.rankList);
		int row = rowOf(people, Friends.name(b));
		items(people).getView(row, null, (ViewGroup) people).performClick();
		Activity person = Screens.next(hubA);
		assertTrue(person instanceof PersonInfoActivity);
		click(person, R.id.personinfo_addfriend_btn);
		Screens.waitFor(() -> server.friends.applied(a, b));

		// B signs in, agrees among the new friends, and the two list each other.
		MainActivity hubB = Users.signIn(phoneB, "secret1");
		View contacts = chat(hubB, R.id.btn_chat, R.id.tab_friend, "1");
		AdapterView<?> applications = (AdapterView<?>) Screens.tab((Activity) contacts.getContext(), R.id.viewpager, 2).findViewById(R.id.idle_list);
		int application = rowOf(applications, Friends.name(a));
		Screens.clickText(items(applications).getView(application, null, (ViewGroup) applications), "添加");
		Screens.waitFor(() -> b.friends.contains(a.userCode) && a.friends.contains(b.userCode));
		AdapterView<?> friends = (AdapterView<?>) Screens.tab((Activity) contacts.getContext(), R.id.viewpager, 0).findViewById(R.id.listView);
		rowOf(friends, Friends.name(a));
	}

	@Test
	public void afterADroppedConnectionTheAppSignsInAgainByItself() {
		String phone = Users.newPhone();
		MainActivity hub = Users.signedIn(phone, "secret1");
		// The remembered password, which the login screen keeps when asked to.
		SJLMApp.getAppData(hub).setLogin_pwd("secret1");
		Screens.waitFor(() -> XmppManager.getConnection().isAuthenticated() && ReflectionHelpers.getStaticField(XmppManager.class, "connectionListener") != null);
		XmppManager.getConnection().disconnect();
		Screens.waitFor(() -> XmppManager.getConnection() != null && XmppManager.getConnection().isAuthenticated());
		assertTrue(XmppManager.getConnection().getUser().startsWith(server.accounts.byPhone(phone).userCode + "@"));
	}

	@Test
	public void friendDetailsShowTheServersDataAndSettingsChangeItsStateAndLists() {
		String phoneB = Users.newPhone();
		Users.signedIn(phoneB, "secret1");
		Accounts.User b = server.accounts.byPhone(phoneB);
		b.signature = "爱吃火锅";
		String phoneA = Users.newPhone();
		Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		a.friends.add(b.userCode);
		b.friends.add(a.userCode);

		Activity details = Screens.open(FriendDetailsActivity.class, "friendCode", b.userCode);
		Screens.waitFor(() -> Screens.texts(details).contains("爱吃火锅"));
		assertTrue(Screens.texts(details).contains(Friends.name(b)));

		Activity settings = Screens.open(FriendSetActivity.class, "friendCode", b.userCode);
		// The settings have come from the server.
		Screens.waitFor(() -> ReflectionHelpers.getField(settings, "remark") != null);
		click(settings, R.id.a_friend_setting_tvRemark);
		Dialog remark = ShadowDialog.getLatestDialog();
		((TextView) remark.findViewById(R.id.text)).setText("小B");
		Screens.clickText(remark.getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> "小B".equals(server.friends.setting(a, b.userCode).remark));
		click(settings, R.id.a_friend_setting_black);
		Screens.waitFor(() -> server.friends.setting(a, b.userCode).isBlack == 1);

		Activity blocked = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		rowOf((AdapterView<?>) blocked.findViewById(R.id.actv_list), Friends.name(b));

		click(settings, R.id.a_friend_setting_del);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !a.friends.contains(b.userCode) && !b.friends.contains(a.userCode));
	}

	@Test
	public void aTextToAFriendWhoIsAwayIsStoredAndArrivesAtTheNextSignIn() {
		String phoneB = Users.newPhone();
		Users.signedIn(phoneB, "secret1");
		Accounts.User b = server.accounts.byPhone(phoneB);
		String phoneA = Users.newPhone();
		MainActivity hubA = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);

		Intent intent = new Intent(hubA, SingleChatActivity.class).putExtra("friendCode", b.userCode)
				.putExtra("friendName", Friends.name(b)).putExtra("head", "").putExtra("tail", "").putExtra("isChat", "chat");
		Activity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
		Screens.waitFor(() -> ReflectionHelpers.getField(chat, "chat") != null);
		Users.type(chat, R.id.et_sendmessage, "你好[f000]");
		click(chat, R.id.button_chat_send);
		assertEquals(1, new ChatDao(chat).getChatMsgs(a.userCode, b.userCode).size());

		MainActivity hubB = Users.signIn(phoneB, "secret1");
		Screens.waitFor(() -> new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).size() == 1);
		ChatMsg received = new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).get(0);
		assertEquals("你好[f000]", JSON.parseObject(received.getMsg()).getString("content"));
		assertEquals("IN", received.getFrom());

		// B's messages list the conversation with A, marked new.
		View messages = chat(hubB, R.id.btn_chat, 0, "0");
		AdapterView<?> recent = (AdapterView<?>) messages.findViewById(R.id.listFriends);
		rowOf(recent, a.userCode);
		assertEquals(1, new ChatDao(hubB).getFriendList(b.userCode).get(0).getHaveNewMessage());

		// Clearing the history with A empties it.
		Activity settings = Screens.open(FriendSetActivity.class, "friendCode", a.userCode);
		click(settings, R.id.a_friend_setting_clear_history);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).isEmpty());
	}
}
