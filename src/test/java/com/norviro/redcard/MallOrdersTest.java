package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import redcard.server.Accounts;
import redcard.server.Mall;
import redcard.server.MallOrders;
import redcard.server.StubServer;

import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mall's buying side: the cart, checkout and payment, addresses, my mall orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {
	private StubServer server;
	private String phone;

	@Before
	public void setUp() {
		Screens.host();
		server = TestServer.get();
		phone = Users.newPhone();
		Users.signedIn(phone, "secret1");
	}

	private Accounts.User user() {
		return server.accounts.byPhone(phone);
	}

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

	/** The cart page of the mall, with its shops listed. */
	private View cart(FragmentActivity mall, int shops) {
		click(mall, R.id.main_vipstore_index_tab5);
		View cart = page(mall, "3");
		AdapterView<?> list = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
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
		Screens.waitFor(() -> text(confirm, R.id.logistics).length() > 0);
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
		Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.frame_input).getVisibility() == View.VISIBLE
				&& ShadowDialog.getLatestDialog().isShowing());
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
		click(alipay, R.id.go_pay);
		Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user().cart.isEmpty());
	}
}
