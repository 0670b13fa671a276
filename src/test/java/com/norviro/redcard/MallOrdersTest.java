package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.entitys.AddressSelectList;
import com.norviro.redcard.ui.MyOrderActivity;
import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.vipstore.ui.ExpressDetailActivity;
import com.norviro.redcard.vipstore.ui.VOrderDetailsActivity;
import com.norviro.redcard.vipstore.ui.AddAddressActivity;
import com.norviro.redcard.vipstore.ui.AddressSelectActivity;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import redcard.server.Mall;
import redcard.server.MallOrders;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mall's buying side: the cart, checkout and payment, addresses, my mall orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest extends SignedInTest {
	/** Puts a number of a size of a good in the user's cart, as the goods screen does. */
	private void inCart(int goodsId, int specificationsId, int number) {
		Mall.CartLine line = new Mall.CartLine();
		line.cartId = goodsId;
		line.goodsId = goodsId;
		line.specificationsId = specificationsId;
		line.number = number;
		user().cart.add(line);
	}

	private Mall.CartLine line(int goodsId) {
		for (Mall.CartLine line : user().cart) {
			if (line.goodsId == goodsId) {
				return line;
			}
		}
		return null;
	}

	/**
	 * The cart page of the mall, with its shops listed. The page asks for the cart twice (as it is
	 * made and as it resumes), and each answer unchecks all: both are awaited.
	 */
	private View cart(FragmentActivity mall, int shops) {
		click(mall, R.id.main_vipstore_index_tab5);
		View cart = page(mall, "3");
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
		Screens.answered();
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == shops);
		return cart;
	}

	/** A view of the row of good index of shop row shop in the cart. */
	private static View good(View cart, int shop, int index, int id) {
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
		View shopRow = items(list).getView(shop, null, (ViewGroup) list);
		AdapterView<?> goods = (AdapterView<?>) shopRow.findViewById(R.id.goods_list);
		return goods.getAdapter().getView(index, null, (ViewGroup) goods).findViewById(id);
	}

	private static View shop(View cart, int shop, int id) {
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
		return items(list).getView(shop, null, (ViewGroup) list).findViewById(id);
	}

	/** The total of the bottom bar, which the list computes as it draws its last shop. */
	private static String total(View cart) {
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
		items(list).getView(items(list).getCount() - 1, null, (ViewGroup) list);
		return ((TextView) cart.findViewById(R.id.bottom_bar).findViewById(R.id.sale_price)).getText().toString();
	}

	@Test
	public void theCartGroupsByShopTotalsWhatIsCheckedEditsCountsAndDeletes() {
		inCart(1001, 10011, 1);
		inCart(1004, 10041, 2);
		inCart(1009, 10091, 1);
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		View cart = cart(mall, 2);
		good(cart, 0, 0, R.id.check_box).performClick();
		Screens.idle(100);
		assertTrue(total(cart), total(cart).startsWith("合计：￥59.00"));
		shop(cart, 1, R.id.shop_check_box).performClick();
		Screens.idle(100);
		assertTrue(total(cart), total(cart).startsWith("合计：￥258.00"));
		cart.findViewById(R.id.select_all_button).performClick();
		Screens.idle(100);
		Screens.idle(100);
		assertTrue(total(cart), total(cart).startsWith("合计：￥656.00"));

		// In edit mode + and - change the counts, never below 1, and completing saves them.
		cart.findViewById(R.id.tv_edit).performClick();
		good(cart, 0, 0, R.id.increase).performClick();
		good(cart, 1, 0, R.id.decrease).performClick();
		cart.findViewById(R.id.tv_complete).performClick();
		Screens.waitFor(() -> line(1001).number == 2);
		assertEquals(1, line(1009).number);

		// All is still checked: unchecked, then the one good to delete.
		cart.findViewById(R.id.select_all_button).performClick();
		Screens.idle(100);
		good(cart, 1, 0, R.id.check_box).performClick();
		cart.findViewById(R.id.ll_delete).performClick();
		Screens.waitFor(() -> line(1009) == null);
		assertEquals(2, user().cart.size());
	}

	private MallOrders.Address address() {
		MallOrders.Address address = new MallOrders.Address();
		address.id = 1;
		address.name = "王小明";
		address.phone = "13900000000";
		address.province = "广东省";
		address.city = "深圳市";
		address.area = "南山区";
		address.address = "科技园1号";
		return address;
	}

	/** The confirm screen of the goods of the first shop of the cart. */
	private Activity checkout(FragmentActivity mall) {
		View cart = cart(mall, 1);
		shop(cart, 0, R.id.shop_check_box).performClick();
		cart.findViewById(R.id.tv_calculate).performClick();
		Activity confirm = Screens.next(mall);
		assertTrue(confirm instanceof VConfirmOrderActivity);
		Screens.waitFor(() -> text(confirm, R.id.logistics).length() > 0 && text(confirm, R.id.consignee_name).length() > 0);
		return confirm;
	}

	@Test
	public void checkoutMakesTheOrderFromTheCartPaysWithTheCashbackAccountOrLeavesItUnpaid() {
		user().addresses.add(address());
		user().rebateAccount = 1000;
		user().payPassword = AccountsTest.encoded("paypw1");
		inCart(1001, 10011, 1);
		inCart(1004, 10041, 2);
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		Activity confirm = checkout(mall);

		// 457 for the goods and 12 for the first carrier, all from the cashback account.
		click(confirm, R.id.all_rebate_btn2);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.frame_input2)).setText("469");
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		click(confirm, R.id.go_pay);
		Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.frame_input) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.frame_input).getVisibility() == View.VISIBLE);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.frame_input)).setText("paypw1");
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> confirm.isFinishing());
		assertEquals(PaySuccessActivity.class.getName(), started(confirm).getComponent().getClassName());
		assertTrue(user().cart.isEmpty());
		assertEquals(531.0, user().rebateAccount, 0.001);

		// Without the cashback account, Alipay is the way: the order stays unpaid.
		inCart(1002, 10021, 1);
		FragmentActivity again = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		Activity alipay = checkout(again);
		// The whole due taken from the cashback account and then given back leaves Alipay the way.
		Screens.answered();
		click(alipay, R.id.all_rebate_btn2);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.frame_input2)).setText(text(alipay, R.id.paying_actually));
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		click(alipay, R.id.all_rebate_btn2);
		click(alipay, R.id.go_pay);
		Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user().cart.isEmpty());
	}

	/** Taps the row of a list that shows the text, and starts the screen it opened. */
	private static Activity choose(Activity from, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) from.findViewById(listId);
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() > 0);
		for (int i = 0; i < items(list).getCount(); i++) {
			if (Screens.rowTexts(list, i).contains(text)) {
				items(list).getView(i, null, (ViewGroup) list).performClick();
				return Screens.next(from);
			}
		}
		throw new AssertionError(text + " not in " + list);
	}

	@Test
	public void anAddressIsAddedFromTheServersRegionsChosenAndDeleted() {
		user().addresses.add(address());
		Activity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
		AdapterView<?> addresses = (AdapterView<?>) select.findViewById(R.id.id_addressList);
		Screens.waitFor(() -> addresses.getAdapter() != null && items(addresses).getCount() == 1);

		click(select, R.id.icon);
		Activity provinces = Screens.next(select);
		Activity cities = choose(provinces, R.id.grid_view, "广东省");
		Activity areas = choose(cities, R.id.grid_view, "深圳市");
		Activity add = choose(areas, R.id.grid_view, "南山区");
		assertTrue(add instanceof AddAddressActivity);
		click(add, R.id.id_add_address);
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.id_detail_address, "海岸城2号");
		click(add, R.id.id_add_address);
		assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.id_receiver_name, "李四");
		type(add, R.id.id_receiver_phone, "1390000");
		click(add, R.id.id_add_address);
		assertEquals("联系方式格式不正确", ShadowToast.getTextOfLatestToast());
		type(add, R.id.id_receiver_phone, "13900000001");
		click(add, R.id.id_add_address);
		Screens.waitFor(() -> user().addresses.size() == 2);
		MallOrders.Address added = user().addresses.get(1);
		assertEquals("广东省深圳市南山区海岸城2号", added.province + added.city + added.area + added.address);

		// Chosen: the address goes back to the screen that asked for it.
		Activity again = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
		AdapterView<?> both = (AdapterView<?>) again.findViewById(R.id.id_addressList);
		Screens.waitFor(() -> both.getAdapter() != null && items(both).getCount() == 2);
		items(both).getView(1, null, (ViewGroup) both).performClick();
		assertTrue(again.isFinishing());
		assertEquals("李四", ((AddressSelectList) Shadows.shadowOf(again).getResultIntent().getSerializableExtra("address")).getName());

		Activity delete = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
		AdapterView<?> rows = (AdapterView<?>) delete.findViewById(R.id.id_addressList);
		Screens.waitFor(() -> rows.getAdapter() != null && items(rows).getCount() == 2);
		items(rows).getView(0, null, (ViewGroup) rows).findViewById(R.id.address_list_delete).performClick();
		Screens.waitFor(() -> user().addresses.size() == 1);
	}

	/** An order of one good, placed, and paid or shipped as its status asks. */
	private MallOrders.Order order(int goodsId, int specificationsId, int status) {
		Mall.CartLine line = new Mall.CartLine();
		line.goodsId = goodsId;
		line.specificationsId = specificationsId;
		line.number = 1;
		MallOrders.Order order = server.mallOrders.place(user(), 501, java.util.Collections.singletonList(line), 1, 1);
		if (status >= 2) {
			server.mallOrders.paid(order);
		}
		if (status >= 3) {
			server.mallOrders.ship(order.orderNum);
		}
		return order;
	}

	/** The list of page index of my mall orders. */
	private static AdapterView<?> orders(Activity orders, int index, int listId, int count) {
		AdapterView<?> list = (AdapterView<?>) Screens.tab(orders, R.id.vp_content_orders, index).findViewById(listId);
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == count);
		return list;
	}

	@Test
	public void myMallOrdersAreListedByStateAndReceivedReviewedAndRefundedFromTheirDetails() {
		user().addresses.add(address());
		order(1001, 10011, 1);
		MallOrders.Order toShip = order(1002, 10021, 2);
		MallOrders.Order shipped = order(1007, 10071, 3);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("what", "vwaitgoods");
		Activity mine = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
		orders(mine, 0, R.id.listview, 3);
		// Made again by the system with its fragments, as after a turn of the screen, it lists them again.
		orders(Robolectric.buildActivity(MyOrderActivity.class, intent).setup().recreate().get(), 0, R.id.listview, 3);
		AdapterView<?> receipt = orders(mine, 3, R.id.l_refresh_list, 1);
		items(receipt).getView(0, null, (ViewGroup) receipt).findViewById(R.id.goods_list_area).performClick();
		Activity details = Screens.next(mine);
		assertTrue(details instanceof VOrderDetailsActivity);
		assertEquals(shipped.orderNum, details.getIntent().getStringExtra("orderNum"));
		Screens.waitFor(() -> "待收货".equals(text(details, R.id.order_status)));

		// The trace is looked up off the main thread, which then opens its screen.
		click(details, R.id.btn_logistics);
		Screens.waitFor(() -> Shadows.shadowOf(details).peekNextStartedActivity() != null);
		Activity trace = Screens.next(details);
		assertTrue(trace instanceof ExpressDetailActivity);
		assertEquals(2, trace.getIntent().getStringArrayListExtra("infoList").size());

		click(details, R.id.btn_confirm);
		Screens.waitFor(() -> shipped.status == 4);
		Activity reviewed = Screens.open(VOrderDetailsActivity.class, "orderNum", shipped.orderNum);
		Screens.waitFor(() -> text(reviewed, R.id.order_status).startsWith("待评价"));
		Users.review(reviewed, R.id.btn_comment, 5, "充电很快");
		// The comment's answer opens the hub, before the refund's reason screen is opened below.
		Screens.waitFor(() -> Shadows.shadowOf(reviewed).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), Screens.started(reviewed).getComponent().getClassName());
		assertEquals(7, shipped.status);

		Activity refund = Screens.open(VOrderDetailsActivity.class, "orderNum", toShip.orderNum);
		Screens.waitFor(() -> "待发货".equals(text(refund, R.id.order_status)));
		click(refund, R.id.btn_refund);
		Activity reason = Screens.next(refund);
		type(reason, R.id.reason, "不想要了");
		click(reason, R.id.confirm);
		Screens.waitFor(() -> toShip.status == 6);
	}
}
