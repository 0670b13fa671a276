package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.navisdk.model.RoutePlanModel;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.ui.BNavigatorActivity;
import com.norviro.redcard.chat.ui.GroupChatActivity;
import com.norviro.redcard.chat.ui.MapActivity;
import com.norviro.redcard.chat.ui.RoutePlanActivity;
import com.norviro.redcard.chat.ui.RoutePlanDemo;
import com.norviro.redcard.chat.ui.SingleChatActivity;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;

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
		Activity shop = Screens.open(ShopDetailsActivity.class, "shopId", "1");
		Screens.waitFor(() -> "海岸城火锅".equals(((TextView) shop.findViewById(R.id.shop_name)).getText().toString()));
		click(shop, R.id.iv_open_map);
		Activity map = Screens.next(shop);
		assertTrue(map instanceof MapActivity);
		Screens.idle(0);

		// The route from the fix to the shop, in the route screen's units.
		click(map, R.id.tertiary_button);
		Activity demo = Screens.next(map);
		assertTrue(demo instanceof RoutePlanDemo);
		Intent points = demo.getIntent();
		assertEquals("" + (int) ((22.5431 - 0.006) * 1e5), points.getStringExtra("Slat"));
		assertEquals("" + (int) ((22.5175 - 0.006) * 1e5), points.getStringExtra("Dlat"));

		click(demo, R.id.btn_route_plan_mode);
		RoutePlanModel plan = ReflectionHelpers.getField(demo, "routePlanModel");
		assertEquals(Integer.parseInt(points.getStringExtra("Slat")), plan.getStartNode().getLatitudeE6());
		assertEquals(Integer.parseInt(points.getStringExtra("Dlon")), plan.getEndNode().getLongitudeE6());
		click(demo, R.id.btn_start_navigator);
		Activity navi = Screens.next(demo);
		assertTrue(navi instanceof BNavigatorActivity);
		assertEquals(plan.getEndNode().getLatitudeE6(), navi.getIntent().getIntExtra("end_y", 0));

		click(demo, R.id.btn_route_plan_sim_gps);
		Activity route = Screens.next(demo);
		assertTrue(route instanceof RoutePlanActivity);
		assertEquals(points.getStringExtra("Dlon"), route.getIntent().getStringExtra("Dlon"));
	}

	@Test
	public void myPlaceIsSentInAGroupChatAndOpensOnTheMapForBothSides() throws Exception {
		String phoneB = Users.newPhone();
		Users.register(phoneB, "secret1");
		Accounts.User b = server.accounts.byPhone(phoneB);
		String phoneA = Users.newPhone();
		MainActivity hub = Users.signedIn(phoneA, "secret1");
		Accounts.User a = server.accounts.byPhone(phoneA);
		String group = String.valueOf(server.groups.create(a, "饭友" + a.userCode, "", 1, Arrays.asList(b)).id);

		// A picks the place where A is and sends it.
		GroupChatActivity chat = GroupChatTest.openGroup(hub);
		click(chat, R.id.chat_panel_location);
		Intent picking = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		Activity map = Robolectric.buildActivity(MapActivity.class, picking).setup().get();
		Screens.idle(0);
		click(map, R.id.icon);
		Shadows.shadowOf(chat).receiveResult(picking, Activity.RESULT_OK, Shadows.shadowOf(map).getResultIntent());
		AdapterView<?> rows = Screens.rows(chat.getWindow().getDecorView(), R.id.chat_msg_list, 1);
		View place = items(rows).getView(0, null, (ViewGroup) rows).findViewById(R.id.location_layout);
		assertEquals("广东省深圳市南山区深南大道", ((TextView) place.findViewById(R.id.location_text)).getText().toString());
		place.performClick();
		Activity shown = Screens.next(chat);
		assertEquals(22.5431, shown.getIntent().getDoubleExtra("lat", 0), 1e-9);

		// B receives it from the group and opens it on the map too.
		MainActivity hubB = Users.signIn(phoneB, "secret1");
		Screens.waitFor(() -> new ChatDao(hubB).getChatMsgs(b.userCode, group).size() == 1);
		// A place is kept with no preview, so the recent list leaves it out: B opens the chat with the group's code.
		Intent withGroup = new Intent(hubB, SingleChatActivity.class).putExtra("friendCode", group).putExtra("friendName", "")
				.putExtra("head", "").putExtra("tail", "").putExtra("isChat", "chat");
		Activity received = Robolectric.buildActivity(SingleChatActivity.class, withGroup).setup().get();
		AdapterView<?> list = (AdapterView<?>) received.findViewById(R.id.msg_list_view);
		items(list).getView(0, null, (ViewGroup) list).findViewById(R.id.im_map_item_layout).performClick();
		Activity seen = Screens.next(received);
		assertTrue(seen instanceof MapActivity);
		assertEquals(113.9345, seen.getIntent().getDoubleExtra("lon", 0), 1e-9);
	}
}
