/*
 * These Robolectric tests follow the device's location through the app: from a shop's map to route
 * planning and navigation, and into chat messages, the eat-and-play shop list and the
 * people-ranking distances. The device's place comes from system properties. `atTheCinema` sets
 * them, and `backToTheDefaultPlace` clears them after each test. A fix is taken as an activity
 * starts or locates, so each test sets the place before the screen that reads it. The cross-user
 * tests sign in a second user on the same server and check what reached them through `ChatDao`.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.navisdk.model.RoutePlanModel;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.ui.BNavigatorActivity;
import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.chat.ui.MapActivity;
import com.norviro.redcard.chat.ui.RoutePlanActivity;
import com.norviro.redcard.chat.ui.RoutePlanDemo;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;
import com.norviro.redcard.ui.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import redcard.server.Accounts;

import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map and the route screens, on the location and navigation stand-ins: here is the
 * location stand-in's setting (22.5431, 113.9345 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTest {
	@Test
	public void theWayFromHereToAShopIsPlannedShownAndNavigated() {
		// The shop screen loads asynchronously, so the test waits for the shop's name before it
		// opens the map.
		Activity shop = Screens.open(ShopDetailsActivity.class, "shopId", "1");
		Screens.waitFor(() -> "海岸城火锅".equals(((TextView) shop.findViewById(R.id.shop_name)).getText().toString()));
		click(shop, R.id.iv_open_map);
		Activity map = Screens.next(shop);
		assertTrue(map instanceof MapActivity);
		// Lets the map settle on its location fix before the route button is tapped.
		Screens.idle(0);

		// The route from the fix to the shop, in the route screen's units.
		click(map, R.id.tertiary_button);
		Activity demo = Screens.next(map);
		assertTrue(demo instanceof RoutePlanDemo);
		Intent points = demo.getIntent();
		// Each expected value uses the same double expression and `int` cast as the extra, so
		// truncation gives the same integer. The start comes from the default latitude and the
		// destination from the shop's latitude.
		assertEquals("" + (int) ((22.5431 - 0.006) * 1e5), points.getStringExtra("Slat"));
		assertEquals("" + (int) ((22.5175 - 0.006) * 1e5), points.getStringExtra("Dlat"));

		// Route planning builds `routePlanModel` from the intent's points; the test reads that
		// private field by reflection.
		click(demo, R.id.btn_route_plan_mode);
		RoutePlanModel plan = ReflectionHelpers.getField(demo, "routePlanModel");
		// The string extras, parsed as integers, are the E6 coordinates of the plan's start and
		// end nodes.
		assertEquals(Integer.parseInt(points.getStringExtra("Slat")), plan.getStartNode().getLatitudeE6());
		assertEquals(Integer.parseInt(points.getStringExtra("Dlon")), plan.getEndNode().getLongitudeE6());
		click(demo, R.id.btn_start_navigator);
		Activity navi = Screens.next(demo);
		assertTrue(navi instanceof BNavigatorActivity);
		// The navigator receives the end latitude in the `end_y` int extra.
		assertEquals(plan.getEndNode().getLatitudeE6(), navi.getIntent().getIntExtra("end_y", 0));

		// The demo screen is still open after navigation starts, so it can also open the route
		// screen, which gets the same destination extras.
		click(demo, R.id.btn_route_plan_sim_gps);
		Activity route = Screens.next(demo);
		assertTrue(route instanceof RoutePlanActivity);
		assertEquals(points.getStringExtra("Dlon"), route.getIntent().getStringExtra("Dlon"));
	}

	/** The location stand-in's setting, for the fixes from here on: at the catalogue's cinema. */
	private static void atTheCinema() {
		// These four properties hold for every fix taken after this call, until
		// `backToTheDefaultPlace` clears them.
		System.setProperty("redcard.latitude", "22.541");
		System.setProperty("redcard.longitude", "114.055");
		System.setProperty("redcard.address", "广东省深圳市福田区福华路18号");
		System.setProperty("redcard.district", "福田区");
	}

	/**
	 * Runs after every test and is also called directly mid-test, so later starts locate at the
	 * default place again.
	 */
	@After
	public void backToTheDefaultPlace() {
		for (String setting : new String[] {"latitude", "longitude", "address", "district"}) {
			System.clearProperty("redcard." + setting);
		}
	}

	/**
	 * Holds the hub of the user signed in most recently; each call of `startedAndSignedIn`
	 * replaces it.
	 */
	private MainActivity hub;

	/** A start of the app, whose splash locates the device; a new user then signs in. */
	private Accounts.User startedAndSignedIn() {
		// The location is taken by the start screen, so the place properties must be set before
		// this call for the user to be placed there.
		Robolectric.buildActivity(StartActivity.class).setup();
		Screens.idle(0);
		String phone = Users.newPhone();
		hub = Users.signedIn(phone, "secret1");
		return server.accounts.byPhone(phone);
	}

	@Test
	public void myPlaceFromTheStartIsSentInAChatAndGivesTheEatAndPlayHomeAndThePeopleSearchTheirDistances() {
		// Order matters: B starts at the default place, then A starts at the cinema, and `hub` is
		// left as A's hub.
		Accounts.User b = startedAndSignedIn();
		atTheCinema();
		Accounts.User a = startedAndSignedIn();
		a.friends.add(b.userCode);
		b.friends.add(a.userCode);

		// A sends A's place to B from their chat.
		Intent withB = new Intent(hub, SingleChatActivity.class).putExtra("friendCode", b.userCode).putExtra("friendName", "")
				.putExtra("head", "").putExtra("tail", "").putExtra("isChat", "chat");
		SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, withB).setup().get();
		// The send-location button is tapped only once the chat activity's `chat` field is set.
		Screens.waitFor(() -> ReflectionHelpers.getField(chat, "chat") != null);
		click(chat, R.id.send_location_btn);

		// Eat and play's home lists the cinema first, where A is; the ranking shows B 12.4km away.
		click(hub, R.id.btn_eat_paly);
		// Page "0" of the screen opened from the hub is the eat-and-play home; `rows` waits for
		// ten shops.
		View home = Screens.page((FragmentActivity) Screens.next(hub), "0");
		AdapterView<?> shops = Screens.rows(home, R.id.select_srlv, 10);
		// A stands at the cinema, so the cinema comes first, 0m away.
		assertTrue(rowTexts(shops, 0).containsAll(Arrays.asList("福田星光影院", "0m")));
		View ranking = ChatTest.chat(hub, R.id.btn_rank, 0, "3");
		AdapterView<?> people = (AdapterView<?>) ranking.findViewById(R.id.rankList);
		// Giving B a name built from B's user code lets the search match B alone.
		b.name = "远方" + b.userCode;
		((TextView) ranking.findViewById(R.id.search_tv)).setText(b.name);
		ranking.findViewById(R.id.search).performClick();
		// The search answers asynchronously. Its only row must show B's distance from the cinema,
		// 12.4km from the default place.
		Screens.waitFor(() -> items(people).getCount() == 1 && rowTexts(people, 0).contains("12.4km"));

		// B receives A's address and coordinates.
		MainActivity hubB = Users.signIn(b.phone, "secret1");
		// A new sign-in as B fetches the message. The wait ends when exactly one chat row from A
		// to B is stored.
		Screens.waitFor(() -> new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).size() == 1);
		assertEquals("我的地址是：广东省深圳市福田区福华路18号;我的坐标是：22.541 114.055",
				JSON.parseObject(new ChatDao(hubB).getChatMsgs(b.userCode, a.userCode).get(0).getMsg()).getString("content"));
	}

	@Test
	public void aPlaceSentInAGroupChatOpensOnTheMapForBothSidesWithTheRouteToIt() throws Exception {
		String phoneB = Users.newPhone();
		Users.register(phoneB, "secret1");
		Accounts.User b = server.accounts.byPhone(phoneB);
		String phoneA = Users.newPhone();
		MainActivity hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		// A creates the group with B as its only other member; the id becomes the string key of
		// the group's messages.
		String group = String.valueOf(server.groups.create(a, "饭友" + a.userCode, "", 1, Arrays.asList(b)).id);

		// A, at the cinema, picks the place where A is and sends it.
		atTheCinema();
		GroupChatActivity chat = GroupChatTest.openGroup(hub);
		click(chat, R.id.chat_panel_location);
		// Robolectric only records the started intent, so the test builds the map picker from that
		// intent itself.
		Intent picking = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		Activity map = Robolectric.buildActivity(MapActivity.class, picking).setup().get();
		Screens.idle(0);
		click(map, R.id.icon);
		// Hands the map's result back to the chat, which then sends and lists the place.
		Shadows.shadowOf(chat).receiveResult(picking, Activity.RESULT_OK, Shadows.shadowOf(map).getResultIntent());
		AdapterView<?> rows = Screens.rows(chat.getWindow().getDecorView(), R.id.chat_msg_list, 1);
		View place = items(rows).getView(0, null, (ViewGroup) rows).findViewById(R.id.location_layout);
		assertEquals("广东省深圳市福田区福华路18号", ((TextView) place.findViewById(R.id.location_text)).getText().toString());
		place.performClick();
		// Tapping the place opens a screen whose `lat` extra holds the sent latitude.
		assertEquals("22.541", Screens.next(chat).getIntent().getStringExtra("lat"));

		// B, back at the default place, receives it from the group: a place in the group chat, seen on the map with the route to it.
		backToTheDefaultPlace();
		MainActivity hubB = Users.signIn(phoneB, "secret1");
		Screens.waitFor(() -> new ChatDao(hubB).getGroupMsgs(b.userCode, group).size() == 1);
		GroupChatActivity chatB = GroupChatTest.openGroup(hubB);
		AdapterView<?> list = Screens.rows(chatB.getWindow().getDecorView(), R.id.chat_msg_list, 1);
		View received = items(list).getView(0, null, (ViewGroup) list).findViewById(R.id.location_layout);
		assertEquals("广东省深圳市福田区福华路18号", ((TextView) received.findViewById(R.id.location_text)).getText().toString());
		received.performClick();
		Activity seen = Screens.next(chatB);
		assertTrue(seen instanceof MapActivity);
		Screens.idle(0);
		click(seen, R.id.tertiary_button);
		Intent route = Screens.next(seen).getIntent();
		// The route starts at B's default latitude and ends at the cinema's coordinates from A's
		// message.
		assertEquals("" + (int) ((22.5431 - 0.006) * 1e5), route.getStringExtra("Slat"));
		assertEquals("" + (int) ((22.541 - 0.006) * 1e5), route.getStringExtra("Dlat"));
		assertEquals("" + (int) ((114.055 - 0.006) * 1e5), route.getStringExtra("Dlon"));
	}
}
