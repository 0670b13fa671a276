package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.navisdk.model.RoutePlanModel;
import com.norviro.redcard.chat.ui.BNavigatorActivity;
import com.norviro.redcard.chat.ui.MapActivity;
import com.norviro.redcard.chat.ui.RoutePlanActivity;
import com.norviro.redcard.chat.ui.RoutePlanDemo;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map and the route screens, on the location and navigation stand-ins: here is the
 * location stand-in's setting (22.5431, 113.9345 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	@Before
	public void setUp() {
		Screens.host();
		TestServer.get();
	}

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
}
