/*
 * Drives the eat-and-play order screens under Robolectric against the test server held in the
 * inherited server field, and checks both what the screens show and the order records the server
 * keeps. Tests place orders either through the confirm screen or directly on server.eatPlayOrders.
 * They then open list, detail, collection and film screens with Intents and follow the activities
 * that each click starts. Shared helpers open a good's confirm screen, read the user's orders from
 * the server, and fetch one tab of the my-orders pager. Most checks poll with Screens.waitFor,
 * because screen contents arrive after the screen is created.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.eatplay.ui.EConfirmOrderActivity;
import com.norviro.redcard.eatplay.ui.EMovieActivity;
import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;
import com.norviro.redcard.eatplay.ui.MovieHouseActivity;
import com.norviro.redcard.eatplay.ui.GoodDetailsActivity;
import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.ui.MyOrderActivity;
import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.utils.SeatView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import redcard.server.EatPlayOrders;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.open;
import static com.norviro.redcard.Screens.pullUpAtTheEnd;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Eat-and-play orders: confirm and pay, my orders by state with their details, collections, films.
 */
@RunWith(RobolectricTestRunner.class)
public class EatPlayOrdersTest extends SignedInTest {

	/** The confirm screen of a good, opened by its buy button. */
	private static Activity buy(String goodsId) {
		// Opens the good's details with its id as the "goodsId" extra and waits for the title to
		// be filled, so the buy button is clicked only after the good has loaded; the returned
		// activity is whatever that click started.
		Activity good = open(GoodDetailsActivity.class, "goodsId", goodsId);
		Screens.waitFor(() -> text(good, R.id.tv_e_goods_title).length() > 0);
		click(good, R.id.btn_e_buy);
		return Screens.next(good);
	}

	/**
	 * Reads the signed-in user's orders straight from the server, so tests check what was stored
	 * and not only what a screen shows; the assertions below expect the newest order at index 0.
	 */
	private List<EatPlayOrders.Order> orders() {
		return server.eatPlayOrders.ordersOf(user());
	}

	@Test
	public void anOrderPaidFromTheCashbackAccountAsksThePayPassword() {
		// 500 in the cashback account covers this order, which is the case where the confirm
		// screen asks for the pay password; the stored password is encoded the way the accounts
		// tests encode it.
		user().rebateAccount = 500;
		user().payPassword = AccountsTest.encoded("paypw1");
		Activity confirm = buy("101");
		assertTrue(confirm instanceof EConfirmOrderActivity);
		// Two taps on add take the quantity from 1 to 3, so at 168 each the total is 3 × 168 =
		// 504.00; one reduce brings it to 2 × 168 = 336.00.
		click(confirm, R.id.add);
		click(confirm, R.id.add);
		assertEquals("3", text(confirm, R.id.quantity));
		assertEquals("504.00", text(confirm, R.id.total));
		click(confirm, R.id.reduce);
		assertEquals("336.00", text(confirm, R.id.total));
		// Nothing is ordered before the agreement is ticked.
		click(confirm, R.id.buy_now);
		// The refusal shows a toast asking the user to read and agree to the agreement first, and
		// the server still holds no order.
		assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
		assertTrue(orders().isEmpty());
		click(confirm, R.id.read_xy);
		click(confirm, R.id.buy_now);

		// Waits until the latest dialog has a frame_input field, which marks it as the pay
		// password dialog.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.frame_input) != null);
		Dialog password = ShadowDialog.getLatestDialog();
		((TextView) password.findViewById(R.id.frame_input)).setText("wrong1");
		// A wrong password shows the wrong-pay-password toast, and the order, already placed on
		// the server, stays at status 1.
		password.findViewById(R.id.dialog_frame_negative).performClick();
		Screens.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, orders().get(0).status);

		((TextView) password.findViewById(R.id.frame_input)).setText("paypw1");
		// With the right password the confirm screen finishes and the screen it started is the pay
		// success screen.
		password.findViewById(R.id.dialog_frame_negative).performClick();
		Screens.waitFor(() -> confirm.isFinishing());
		Activity success = Screens.next(confirm);
		assertTrue(success instanceof PaySuccessActivity);
		EatPlayOrders.Order order = orders().get(0);
		// Paid, the order moves to status 2 with quantity 2, and 336 leaves the cashback account:
		// 500 − 336 = 164.
		assertEquals(2, order.status);
		assertEquals(2, order.number);
		assertEquals(164.0, user().rebateAccount, 0.001);
		// The order's details, from the success screen.
		click(success, R.id.butn_confirm);
		// The success screen's confirm button starts the order's details with the paid order's
		// number as the "orderNum" extra.
		assertEquals(order.orderNum, started(success).getStringExtra("orderNum"));
	}

	@Test
	public void outsidePaymentsReachTheirStandInsAndLeaveTheOrderUnpaid() {
		// Without money in the cashback account the way the user chose pays: Alipay first.
		Activity alipay = buy("201");
		click(alipay, R.id.read_xy);
		click(alipay, R.id.buy_now);
		// Without choosing a payment type, the attempt ends in the payment-failed toast and leaves
		// the single order at status 1.
		Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, orders().get(0).status);

		Activity wechat = buy("201");
		// The request count is taken before the tap, so requests sent by earlier steps or tests do
		// not change what is checked.
		int sent = IWXAPI.sentRequests.size();
		click(wechat, R.id.wechat);
		click(wechat, R.id.read_xy);
		click(wechat, R.id.buy_now);
		// The WeChat request's prepay id is "wx" followed by the new order's number, and placing
		// it leaves that order at status 1.
		Screens.waitFor(() -> IWXAPI.sentRequests.size() == sent + 1);
		PayReq request = (PayReq) IWXAPI.sentRequests.get(sent);
		assertEquals("wx" + orders().get(0).orderNum, request.prepayId);
		assertEquals(1, orders().get(0).status);

		Activity union = buy("201");
		click(union, R.id.union_pay);
		click(union, R.id.read_xy);
		click(union, R.id.buy_now);
		// The UnionPay screen is started for a result; the test builds it from the same Intent and
		// hands its result code and Intent back to the confirm screen, which then shows the
		// "支付失败！" toast.
		Intent payIntent = Screens.startedForResult(union, PayActivity.class);
		Activity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		Shadows.shadowOf(union).receiveResult(payIntent, Shadows.shadowOf(pay).getResultCode(), Shadows.shadowOf(pay).getResultIntent());
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		// One order was placed per attempt, three in all, and the newest is still at status 1.
		assertEquals(3, orders().size());
		assertEquals(1, orders().get(0).status);

		// The WeChat app answers that the payment was given up: back on the screen, it asks to
		// confirm that.
		ActivityController<EConfirmOrderActivity> again = Robolectric.buildActivity(EConfirmOrderActivity.class, wechat.getIntent()).setup();
		// A fresh confirm screen built from the WeChat attempt's Intent; pendingCount is set to -2
		// before the screen is taken through pause, stop, restart and resume, and once resumed it
		// shows a dialog asking whether to give up the payment.
		SJLMApp.pendingCount = -2;
		again.pause().stop().restart().start().resume();
		// A short idle lets the resumed screen show its dialog before the dialog's texts are read.
		Screens.idle(100);
		assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要放弃付款吗？"));
	}

	/** The list of one page of my eat-and-play orders (0 all, 1 unpaid ... 5 refunds). */
	private static AdapterView<?> orderPage(Activity orders, int index) {
		// Switches the my-orders pager to the tab at index and returns the list inside that tab's
		// page.
		return (AdapterView<?>) Screens.tab(orders, R.id.eorder_vp, index).findViewById(R.id.idle_list);
	}

	private static void waitForOrders(AdapterView<?> list, int count) {
		// Checks for an adapter before counting, since a list may have none yet when the wait
		// starts.
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == count);
	}

	private Activity myOrders(String what) {
		// Starts the my-orders screen with the given "what" extra and takes it through setup.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("what", what);
		return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
	}

	@Test
	public void myOrdersAreListedByStatePagedAndDeleted() {
		// Eleven unpaid orders of good 101 are one more than the first page of 10 holds; one order
		// of good 201 is placed and paid.
		for (int i = 0; i < 11; i++) {
			server.eatPlayOrders.place(user(), 101, 1);
		}
		server.eatPlayOrders.paid(server.eatPlayOrders.place(user(), 201, 2));
		Activity orders = myOrders("eunpay");
		AdapterView<?> unpaid = orderPage(orders, 1);
		// The unpaid tab shows 10 rows, and pulling up at the end of the list loads the eleventh.
		waitForOrders(unpaid, 10);
		pullUpAtTheEnd(unpaid);
		waitForOrders(unpaid, 11);
		// The tab at index 2 lists only the paid order, and its row shows the not-consumed status
		// text.
		AdapterView<?> unused = orderPage(orders, 2);
		waitForOrders(unused, 1);
		View row = items(unused).getView(0, null, (ViewGroup) unused);
		assertEquals("未消费", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
		// The all-orders tab also stops at a first page of 10 of the 12 orders.
		waitForOrders(orderPage(orders, 0), 10);

		// A long press on an unpaid order deletes it after a confirm.
		String first = orders().get(1).orderNum;
		// The server's order at index 1 is expected to be the unpaid list's first row; after the
		// long press, the "确定" button removes it on the server, and the unpaid tab falls back to
		// 10 rows.
		items(unpaid).getView(0, null, (ViewGroup) unpaid).performLongClick();
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> server.eatPlayOrders.order(first) == null);
		waitForOrders(unpaid, 10);
	}

	@Test
	public void orderDetailsCountDownAndOfferPayingRefundAndReview() {
		// An unpaid order of two of good 101 shows the unpaid status and a total of 2 × 168 =
		// 336.00.
		EatPlayOrders.Order unpaid = server.eatPlayOrders.place(user(), 101, 2);
		Activity details = open(EOrderDetailsActivity.class, "orderNum", unpaid.orderNum);
		Screens.waitFor(() -> text(details, R.id.detail_order_status_data).equals("未付款"));
		assertEquals("336.00", text(details, R.id.detail_order_totalPrice_data));
		// The offer has 30 days from today's start: 29 whole days and some hours are left.
		Screens.waitFor(() -> text(details, R.id.txtRest).matches("29天\\d\\d小时\\d\\d分"));
		// The pay button starts a screen that carries the unpaid order's number.
		click(details, R.id.btn_go_to_pay);
		Intent pay = started(details);
		assertEquals(unpaid.orderNum, pay.getStringExtra("orderNum"));

		EatPlayOrders.Order paid = server.eatPlayOrders.place(user(), 201, 1);
		server.eatPlayOrders.paid(paid);
		// The cashback account is emptied after the paid order is placed, so the 98 found after
		// the refund is exactly what the refund put back.
		user().rebateAccount = 0;
		Activity refund = open(EOrderDetailsActivity.class, "orderNum", paid.orderNum);
		// Waits for the order's consumer password to be shown, which means the paid order's
		// details have loaded.
		Screens.waitFor(() -> text(refund, R.id.consume_order_password).equals(paid.consumerPassword));
		// The refund button opens a reason screen; once a reason is typed and confirmed, the
		// server moves the order to status 6 and credits the cashback account.
		click(refund, R.id.detail_order_retreat);
		Activity reason = Screens.next(refund);
		type(reason, R.id.reason, "行程有变");
		click(reason, R.id.confirm);
		Screens.waitFor(() -> paid.status == 6);
		assertEquals(98.0, user().rebateAccount, 0.001);

		// An order of good 401 is paid and then consumed on the server with its own consumer
		// password, which puts its details at the to-be-reviewed status.
		EatPlayOrders.Order used = server.eatPlayOrders.place(user(), 401, 1);
		server.eatPlayOrders.paid(used);
		assertTrue(server.eatPlayOrders.consume(used.orderNum, used.consumerPassword));
		Activity review = open(EOrderDetailsActivity.class, "orderNum", used.orderNum);
		Screens.waitFor(() -> text(review, R.id.detail_order_status_data).equals("待评价"));
		// A rating of 4 with a text moves the order to status 7; the loop ORs a match over every
		// row of the server's comments, so the test passes if any row has good 401 and that text.
		Users.review(review, R.id.btn_comment, 4, "包房干净，音响好");
		Screens.waitFor(() -> used.status == 7);
		boolean found = false;
		for (JSONObject row : server.eatPlay.list("comments")) {
			found |= row.getIntValue("goods") == 401 && "包房干净，音响好".equals(row.getString("text"));
		}
		assertTrue(found);
	}

	@Test
	public void collectedGoodsAndShopsAreListedOpenedAndRemovedAfterAConfirm() {
		// Goods 101 and 401 and shop 5 are collected on the server before the screen is built, so
		// its first load already lists them.
		user().collectedGoods.add(101);
		user().collectedGoods.add(401);
		user().collectedShops.add(5);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("index", "E");
		FragmentActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
		// Each page is a list, which takes the id of the page.
		AdapterView<?> goods = (AdapterView<?>) collection.findViewById(R.id.fr_collection_taobao);
		Screens.waitFor(() -> goods.getAdapter() != null && items(goods).getCount() == 2);
		// The second goods row is expected to be good 401, and tapping it starts the good's
		// details with that id.
		items(goods).getView(1, null, (ViewGroup) goods).performClick();
		assertEquals("401", started(collection).getStringExtra("goodsId"));
		// A long press on the first row and a confirm take good 101 out of the user's collection
		// and out of the list.
		items(goods).getView(0, null, (ViewGroup) goods).performLongClick();
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !user().collectedGoods.contains(101) && items(goods).getCount() == 1);

		// The shops page is reached through its radio button; removing its only shop leaves both
		// the set and the list empty.
		click(collection, R.id.rb_collection_tianmao);
		AdapterView<?> shops = (AdapterView<?>) collection.findViewById(R.id.fr_collection_tianmao);
		Screens.waitFor(() -> shops.getAdapter() != null && items(shops).getCount() == 1);
		items(shops).getView(0, null, (ViewGroup) shops).performLongClick();
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> user().collectedShops.isEmpty() && items(shops).getCount() == 0);
	}

	@Test
	public void filmsListCinemasAndFilmsAndTheSeatMapTakesAndGivesBackSeats() {
		// The films screen lists one cinema, whose name appears among its texts.
		Activity films = Robolectric.buildActivity(EMovieActivity.class).setup().get();
		AdapterView<?> cinemas = (AdapterView<?>) films.findViewById(R.id.listView1);
		assertEquals(1, cinemas.getAdapter().getCount());
		assertTrue(Screens.texts(films).contains("示例电影院(一号分馆)"));

		// The cinema button opens a cinema list that must have at least one row.
		click(films, R.id.movie_type_house);
		Activity house = Screens.next(films);
		assertTrue(house instanceof MovieHouseActivity);
		assertTrue(((AdapterView<?>) house.findViewById(R.id.myLv)).getAdapter().getCount() > 0);

		// The order button opens the seat screen, whose hall holds a single seat map and whose
		// numbers12 column holds 10 children.
		click(films, R.id.goto_order_movie);
		Activity seats = Screens.next(films);
		ViewGroup hall = (ViewGroup) seats.findViewById(R.id.linear_seat);
		Screens.waitFor(() -> hall.getChildCount() == 1);
		assertEquals(10, ((ViewGroup) seats.findViewById(R.id.numbers12)).getChildCount());
		SeatView map = (SeatView) hall.getChildAt(0);
		// Reflection returns the map's own taken array, so the map's changes show up in it without
		// reading it again.
		boolean[][] taken = ReflectionHelpers.getField(map, "taken");
		// Seats are taken to be width / 10 wide and as tall as they are wide, so tapping at 4.5
		// and 2.5 seat sizes hits the middle of column index 4 and row index 2.
		int seat = map.getWidth() / 10;
		long time = SystemClock.uptimeMillis();
		// The seat of row 3, column 5, taken and given back.
		MotionEvent tap = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, seat * 4.5f, seat * 2.5f, 0);
		map.dispatchTouchEvent(tap);
		// The first tap marks the seat taken and the same tap again frees it.
		assertTrue(taken[2][4]);
		map.dispatchTouchEvent(tap);
		assertFalse(taken[2][4]);
	}
}
