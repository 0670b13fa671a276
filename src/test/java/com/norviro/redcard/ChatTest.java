package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.chat.ui.AddFriendActivity;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.FindFriendActivity;
import com.norviro.redcard.chat.ui.FriendDetailsActivity;
import com.norviro.redcard.chat.ui.FriendSetActivity;
import com.norviro.redcard.chat.ui.ImageViewWatchActivity;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.ui.BlackListActivity;
import com.norviro.redcard.chat.ui.PersonInfoActivity;

import java.util.Collection;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import redcard.server.Accounts;
import redcard.server.FriendCircle;
import redcard.server.Friends;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat with two users made through register, each signed in to prosody in turn: finding,
 * adding and listing friends, the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
	private MainActivity hub;

	/** A new user, registered and signed in; hub is the hub that the sign-in opened. */
	private Accounts.User user() {
		String phone = Users.newPhone();
		hub = Users.signedIn(phone, "secret1");
		return server.accounts.byPhone(phone);
	}

	private static void befriend(Accounts.User a, Accounts.User b) {
		a.friends.add(b.userCode);
		b.friends.add(a.userCode);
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
		// A page's first rows may be asked for more than once: a search waits for them.
		Screens.answered();
		return page(chat, tag);
	}

	@Test
	public void theRankingsNextPageComesBelowItsFirst() {
		// Eleven or more people in a new user's city.
		String city = new Accounts.User().cityCode;
		while (server.accounts.users().stream().filter(user -> city.equals(user.cityCode)).count() < 11) {
			Users.register(Users.newPhone(), "secret1");
		}
		user();
		View ranking = chat(hub, R.id.btn_rank, 0, "3");
		AdapterView<?> people = (AdapterView<?>) ranking.findViewById(R.id.rankList);
		Screens.waitFor(() -> people.getAdapter() != null && items(people).getCount() == 10);
		Screens.pullUpAtTheEnd(people);
		Screens.answered();
		assertTrue(items(people).getCount() > 10);
	}

	@Test
	public void aPersonOfTheRankingIsAppliedToAgreesAndBothListEachOther() {
		Accounts.User b = user();
		// B leads the ranking's first page, however many have registered before in this run.
		b.cp = server.accounts.users().stream().mapToInt(user -> user.cp).max().getAsInt() + 1;
		Accounts.User a = user();

		// A finds B in the ranking of the city, opens B and applies.
		View ranking = chat(hub, R.id.btn_rank, 0, "3");
		AdapterView<?> people = (AdapterView<?>) ranking.findViewById(R.id.rankList);
		int row = rowOf(people, Friends.name(b));
		items(people).getView(row, null, (ViewGroup) people).performClick();
		Activity person = Screens.next(hub);
		assertTrue(person instanceof PersonInfoActivity);
		click(person, R.id.personinfo_addfriend_btn);
		Screens.waitFor(() -> server.friends.applied(a, b));

		// B signs in, agrees among the new friends, and the two list each other.
		MainActivity hubB = Users.signIn(b.phone, "secret1");
		View contacts = chat(hubB, R.id.btn_chat, R.id.tab_friend, "1");
		AdapterView<?> applications = (AdapterView<?>) Screens.tab((Activity) contacts.getContext(), R.id.viewpager, 2).findViewById(R.id.idle_list);
		int application = rowOf(applications, Friends.name(a));
		Screens.clickText(items(applications).getView(application, null, (ViewGroup) applications), "添加");
		Screens.waitFor(() -> b.friends.contains(a.userCode) && a.friends.contains(b.userCode));
		AdapterView<?> friends = (AdapterView<?>) Screens.tab((Activity) contacts.getContext(), R.id.viewpager, 0).findViewById(R.id.listView);
		rowOf(friends, Friends.name(a));
	}

	@Test
	public void peopleAreFoundByPhoneOrCodeAppliedToAndFriendsRecommendedToFriends() {
		Accounts.User b = user();
		Accounts.User c = user();
		Accounts.User a = user();
		befriend(a, b);

		// Among the people of the city not yet added: C by code, applied to from the row; B, a friend, is not there.
		Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		AdapterView<?> found = (AdapterView<?>) add.findViewById(R.id.add_friend);
		Users.type(add, R.id.edit_search, c.userCode);
		click(add, R.id.btn_search);
		Screens.waitFor(() -> items(found).getCount() == 1 && rowTexts(found, 0).contains(Friends.name(c)));
		items(found).getView(0, null, (ViewGroup) found).findViewById(R.id.btn_apply).performClick();
		Screens.waitFor(() -> server.friends.applied(a, c));
		Users.type(add, R.id.edit_search, b.userCode);
		click(add, R.id.btn_search);
		Screens.waitFor(() -> items(found).getCount() == 0);

		// Found by phone among everyone.
		Activity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
		Users.type(find, R.id.a_find_et_key, c.phone);
		click(find, R.id.a_find_btn);
		rowOf((AdapterView<?>) find.findViewById(R.id.a_find_lv_friend), Friends.name(c));

		// B recommended to C, once C is a friend too; B can't be recommended to B.
		befriend(a, c);
		Activity settings = Screens.open(FriendSetActivity.class, "friendCode", b.userCode);
		click(settings, R.id.a_friend_setting_emsend);
		Activity recommend = Screens.next(settings);
		AdapterView<?> friends = (AdapterView<?>) recommend.findViewById(R.id.a_add_friend_lv);
		int rowOfB = rowOf(friends, Friends.name(b));
		items(friends).getView(rowOfB, null, (ViewGroup) friends).findViewById(R.id.item_select_icon).performClick();
		click(recommend, R.id.icon);
		assertEquals("同一个人不可以推荐哟", ShadowToast.getTextOfLatestToast());
		items(friends).getView(rowOf(friends, Friends.name(c)), null, (ViewGroup) friends).findViewById(R.id.item_select_icon).performClick();
		click(recommend, R.id.icon);
		Screens.waitFor(() -> "已完成推荐".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theRankingListsThePeopleOfTheChosenSexWhoseNamesHoldTheKeyword() {
		Accounts.User woman = user();
		Accounts.User man = user();
		woman.sex = 1;
		woman.name = "红" + woman.userCode;
		man.name = "明" + woman.userCode;
		user();
		View ranking = chat(hub, R.id.btn_rank, 0, "3");
		AdapterView<?> people = (AdapterView<?>) ranking.findViewById(R.id.rankList);

		// Men, the first choice, whose names hold the keyword.
		((TextView) ranking.findViewById(R.id.search_tv)).setText(woman.userCode);
		ranking.findViewById(R.id.search).performClick();
		Screens.waitFor(() -> items(people).getCount() == 1 && rowTexts(people, 0).contains(man.name));
		// Women, chosen in the filter panel, which searches again as it closes.
		ranking.findViewById(R.id.registRight2).performClick();
		ranking.findViewById(R.id.registRight).performClick();
		ranking.findViewById(R.id.registRight2).performClick();
		Screens.waitFor(() -> items(people).getCount() == 1 && rowTexts(people, 0).contains(woman.name));
	}

	/**
	 * Waits until the hub is online: its connection monitor is on the current connection (the
	 * field may still hold the last connection's).
	 */
	private static void online() {
		Screens.waitFor(() -> ReflectionHelpers.<Collection<?>>getField(XmppManager.getConnection(), "connectionListeners")
				.contains(ReflectionHelpers.getStaticField(XmppManager.class, "connectionListener")));
	}

	@Test
	public void afterADroppedConnectionTheAppSignsInAgainByItself() {
		String phone = Users.newPhone();
		MainActivity hub = Users.signedIn(phone, "secret1");
		// The remembered password, which the login screen keeps when asked to.
		SJLMApp.getAppData(hub).setLogin_pwd("secret1");
		online();
		XmppManager.getConnection().disconnect();
		Screens.waitFor(() -> XmppManager.getConnection() != null && XmppManager.getConnection().isAuthenticated());
		assertTrue(XmppManager.getConnection().getUser().startsWith(server.accounts.byPhone(phone).userCode + "@"));
		// Over TLS, with the chat server's certificate checked.
		assertTrue(XmppManager.getConnection().isSecureConnection());
	}

	@Test
	public void signedOutTheAppStaysOffTheChatServerThoughTheHubWentOnlineTwice() throws InterruptedException {
		MainActivity hub = Users.signedIn(Users.newPhone(), "secret1");
		SJLMApp.getAppData(hub).setLogin_pwd("secret1");
		online();
		Object first = ReflectionHelpers.getStaticField(XmppManager.class, "connectionListener");
		// A second hub on the same connection, as a mall comment opens.
		Robolectric.buildActivity(MainActivity.class).setup();
		Screens.waitFor(() -> ReflectionHelpers.getStaticField(XmppManager.class, "connectionListener") != first);
		Activity more = Robolectric.buildActivity(com.norviro.redcard.ui.MoreActivity.class).setup().get();
		click(more, R.id.btn_more_exitaccount);
		// Past the 2 seconds after which a connection monitor signs in again.
		Thread.sleep(3000);
		assertNull(XmppManager.getConnection());
	}

	@Test
	public void friendDetailsShowTheServersDataAndSettingsChangeItsStateAndLists() {
		String phoneC = Users.newPhone();
		Users.register(phoneC, "secret1");
		Accounts.User c = server.accounts.byPhone(phoneC);
		c.name = "阿明";
		Accounts.User b = user();
		b.signature = "爱吃火锅";
		server.members.member(b).profile.put("job", "厨师");
		FriendCircle.Photo photo = new FriendCircle.Photo();
		photo.image = server.imageUrl("picture_1");
		server.friendCircle.photos(b).add(photo);
		Accounts.User a = user();
		befriend(a, b);

		// B's details show B's name, signature, job, city by name and photos.
		Activity details = Screens.open(FriendDetailsActivity.class, "friendCode", b.userCode);
		Screens.waitFor(() -> Screens.texts(details).contains("爱吃火锅"));
		assertTrue(Screens.texts(details).contains(Friends.name(b)));
		assertEquals("厨师 深圳市", Screens.text(details, R.id.a_friend_details_job) + " " + Screens.text(details, R.id.a_friend_details_cityname));
		AdapterView<?> photos = (AdapterView<?>) details.findViewById(R.id.a_friend_details_gv);
		assertTrue(photos.getVisibility() == View.VISIBLE && photos.getAdapter().getCount() == 1);

		Activity settings = Screens.open(FriendSetActivity.class, "friendCode", b.userCode);
		// The settings have come from the server.
		Screens.waitFor(() -> ReflectionHelpers.getField(settings, "remark") != null);
		click(settings, R.id.a_friend_setting_tvRemark);
		Dialog remark = ShadowDialog.getLatestDialog();
		((TextView) remark.findViewById(R.id.text)).setText("小B");
		Screens.clickText(remark.getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> "小B".equals(server.friends.setting(a, b.userCode).remark));
		// The contacts list B under the remark.
		View contacts = chat(hub, R.id.btn_chat, R.id.tab_friend, "1");
		rowOf((AdapterView<?>) Screens.tab((Activity) contacts.getContext(), R.id.viewpager, 0).findViewById(R.id.listView), "小B");
		click(settings, R.id.a_friend_setting_black);
		Screens.waitFor(() -> server.friends.setting(a, b.userCode).isBlack == 1);

		// Blocked people are sorted by the pinyin of their names: 阿明 before B (用户…).
		server.friends.setting(a, c.userCode).isBlack = 1;
		AdapterView<?> list = (AdapterView<?>) Robolectric.buildActivity(BlackListActivity.class).setup().get().findViewById(R.id.actv_list);
		assertEquals(1, rowOf(list, Friends.name(b)));

		// Unblocked, B leaves the list.
		click(settings, R.id.a_friend_setting_black);
		Screens.waitFor(() -> server.friends.setting(a, b.userCode).isBlack == 0);
		AdapterView<?> after = (AdapterView<?>) Robolectric.buildActivity(BlackListActivity.class).setup().get().findViewById(R.id.actv_list);
		rowOf(after, "阿明");
		assertEquals(1, items(after).getCount());

		click(settings, R.id.a_friend_setting_del);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !a.friends.contains(b.userCode) && !b.friends.contains(a.userCode));
	}

	private Intent chatWith(Accounts.User friend) {
		return new Intent(hub, SingleChatActivity.class).putExtra("friendCode", friend.userCode)
				.putExtra("friendName", Friends.name(friend)).putExtra("head", "").putExtra("tail", "").putExtra("isChat", "chat");
	}

	@Test
	public void aChatComeBackToAfterAnotherClosedSendsToItsOwnFriend() {
		Accounts.User c = user();
		Accounts.User b = user();
		Accounts.User a = user();
		befriend(a, b);
		befriend(a, c);
		ActivityController<SingleChatActivity> withB = Robolectric.buildActivity(SingleChatActivity.class, chatWith(b)).setup();
		Screens.waitFor(() -> ReflectionHelpers.getField(withB.get(), "chat") != null);
		withB.pause().stop();
		ActivityController<SingleChatActivity> withC = Robolectric.buildActivity(SingleChatActivity.class, chatWith(c)).setup();
		Screens.waitFor(() -> ReflectionHelpers.getField(withC.get(), "chat") != null);
		withC.pause().stop().destroy();
		withB.restart().resume();
		Users.type(withB.get(), R.id.et_sendmessage, "好");
		click(withB.get(), R.id.button_chat_send);
		Screens.waitFor(() -> new ChatDao(hub).getChatMsgs(a.userCode, b.userCode).size() == 1);

		// A's connection dropped: a text that can't go is taken out of the list again and A is told.
		XmppManager.getConnection().disconnect();
		Users.type(withB.get(), R.id.et_sendmessage, "在吗");
		click(withB.get(), R.id.button_chat_send);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, items((AdapterView<?>) withB.get().findViewById(R.id.msg_list_view)).getCount());
	}

	@Test
	public void aTextWithAnEmojiAnImageAndAVoiceToAFriendWhoIsAwayArriveAtSignInAndShowInBothChats() throws Exception {
		Accounts.User b = user();
		Accounts.User a = user();
		befriend(a, b);

		SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, chatWith(b)).setup().get();
		Screens.waitFor(() -> ReflectionHelpers.getField(chat, "chat") != null);
		Users.type(chat, R.id.et_sendmessage, "好[f000]");
		click(chat, R.id.button_chat_send);

		Screens.photograph(chat, R.id.take_pic_btn);
		Screens.waitFor(() -> new ChatDao(chat).getChatMsgs(a.userCode, b.userCode).size() == 2);

		click(chat, R.id.button_switch_voice);
		Screens.holdToTalk(chat, chat.findViewById(R.id.press_to_talk_view));
		assertEquals(3, new ChatDao(chat).getChatMsgs(a.userCode, b.userCode).size());
		assertEquals("2″", rowTexts((AdapterView<?>) chat.findViewById(R.id.msg_list_view), 2).get(1));

		// B signs in: the three, stored by prosody, arrive, are stored and counted unread, and A's conversation is listed.
		IncomingChatListener.unreadCount = 0;
		MainActivity hubB = Users.signIn(b.phone, "secret1");
		Screens.waitFor(() -> new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).size() == 3);
		View messages = chat(hubB, R.id.btn_chat, 0, "0");
		ChatActivity chats = (ChatActivity) messages.getContext();
		Screens.idle(0);
		assertEquals("3", Screens.text(chats, R.id.badge));
		AdapterView<?> recent = (AdapterView<?>) messages.findViewById(R.id.listFriends);
		items(recent).getView(rowOf(recent, a.userCode), null, (ViewGroup) recent).performClick();
		Screens.idle(0);
		assertEquals("0", Screens.text(chats, R.id.badge));

		// B's chat with A shows the emoji as a picture in the text, the image, and the voice, which plays.
		Activity chatB = Screens.next(chats);
		AdapterView<?> rows = (AdapterView<?>) chatB.findViewById(R.id.msg_list_view);
		assertEquals(3, items(rows).getCount());
		TextView text = (TextView) items(rows).getView(0, null, (ViewGroup) rows).findViewById(R.id.im_list_item_content);
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
		ImageView image = (ImageView) items(rows).getView(1, null, (ViewGroup) rows).findViewById(R.id.im_list_item_content_img);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		image.performClick();
		Activity watch = Screens.next(chatB);
		assertTrue(watch instanceof ImageViewWatchActivity);
		assertTrue(((ImageView) watch.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
		View voice = items(rows).getView(2, null, (ViewGroup) rows).findViewById(R.id.im_list_item_content);
		assertEquals("2″", ((TextView) voice).getText().toString());
		voice.performClick();
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(chatB, "chatAdapter"), "voicePlayer");
		assertTrue(player.isPlaying());

		// With the chat open, A's text sent again from another client of A's shows at once.
		XMPPConnection other = Users.client(a);
		ChatMsg first = new ChatDao(chatB).getChatMsgs(b.userCode, a.userCode).get(0);
		Message again = new Message(b.userCode + "@203.0.113.10", Message.Type.chat);
		again.setSubject(first.getSubject());
		again.setBody(first.getMsg());
		other.sendPacket(again);
		Screens.waitFor(() -> items(rows).getCount() == 4);
		other.disconnect();

		// Clearing the history with A empties it.
		Activity settings = Screens.open(FriendSetActivity.class, "friendCode", a.userCode);
		click(settings, R.id.a_friend_setting_clear_history);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(new ChatDao(chatB).getChatMsgs(b.userCode, a.userCode).isEmpty());
	}
}
