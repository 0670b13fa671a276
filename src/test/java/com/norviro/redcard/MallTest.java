package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.vipstore.ui.BrandChoiceActivity;
import com.norviro.redcard.vipstore.ui.ClassifyGoodActivity;
import com.norviro.redcard.vipstore.ui.ClassifyThreeActivity;
import com.norviro.redcard.vipstore.ui.GoodListActivity;
import com.norviro.redcard.vipstore.ui.NewProductionActivity;
import com.norviro.redcard.vipstore.ui.SecKillActivity;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VGoodDetaisActivity;
import com.norviro.redcard.vipstore.ui.VSearchActivity;
import com.norviro.redcard.vipstore.ui.VSearchResultActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;
import com.norviro.redcard.widget.SYBViewPager;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import redcard.server.Accounts;
import redcard.server.Mall;
import redcard.server.StubServer;

import static com.norviro.redcard.Screens.clickRow;
import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.open;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.pullUpAtTheEnd;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member mall: home, classes, brands and lists, goods details, search and collected goods, on
 * the mall catalogue of the HTTP server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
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

	private static AdapterView<?> list(View root, int id, int count) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == count);
		return list;
	}

	/** The name of the good in a row, for rows that show it first. */
	private static boolean shows(AdapterView<?> list, int position, String name) {
		return rowTexts(list, position).contains(name);
	}

	/** The view of page index of a screen's SYBViewPager, which is shown. */
	private static View tab(Activity activity, int pagerId, int index) {
		SYBViewPager tabs = (SYBViewPager) activity.findViewById(pagerId);
		ViewPager pager = (ViewPager) tabs.getChildAt(1);
		pager.setCurrentItem(index);
		Screens.idle(100);
		List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pages");
		return pages.get(index);
	}

	@Test
	public void mallHomeShowsBannersAdsAndRecommendationsThatOpenTheirGoods() {
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		View home = page(mall, "0");
		ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_banner)).getChildAt(0);
		Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
		AdapterView<?> recommended = list(home, R.id.recommendation_products_list, 10);
		pullUpAtTheEnd(home.findViewById(R.id.main_pull_refresh_view), recommended);
		Screens.waitFor(() -> items(recommended).getCount() == 12);
		items(recommended).getView(11, null, (ViewGroup) recommended).performClick();
		assertEquals("1012", started(mall).getStringExtra("goodId"));

		// The second ad lists the goods labelled with it.
		Screens.waitFor(() -> home.findViewById(R.id.three_hengbiao_list_store_two).hasOnClickListeners());
		home.findViewById(R.id.three_hengbiao_list_store_two).performClick();
		Activity labelled = Screens.next(mall);
		assertTrue(labelled instanceof ClassifyGoodActivity);
		AdapterView<?> goods = list(tab(labelled, R.id.id_good_list_viewpager, 0), R.id.myordersListView, 6);
		assertTrue(rowTexts(goods, 0).toString(), shows(goods, 0, "静音无线鼠标"));

		home.findViewById(R.id.my_store_brands).performClick();
		assertEquals(BrandChoiceActivity.class.getName(), started(mall).getComponent().getClassName());
	}

	@Test
	public void theThreeClassLevelsLeadToTheGoodsOfAClass() {
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		click(mall, R.id.main_vipstore_index_tab2);
		View classes = page(mall, "1");
		list(classes, R.id.listview1, 2);
		AdapterView<?> twos = list(classes, R.id.gridview, 2);
		items(twos).getView(1, null, (ViewGroup) twos).performClick();
		Activity threes = Screens.next(mall);
		assertTrue(threes instanceof ClassifyThreeActivity);
		AdapterView<?> three = list(threes.getWindow().getDecorView(), R.id.good_gridview, 2);
		items(three).getView(0, null, (ViewGroup) three).performClick();
		Activity goods = Screens.next(threes);
		assertTrue(goods instanceof ClassifyGoodActivity);
		AdapterView<?> all = list(tab(goods, R.id.id_good_list_viewpager, 0), R.id.myordersListView, 2);
		assertTrue(shows(all, 0, "碎花连衣裙"));
		AdapterView<?> hot = list(tab(goods, R.id.id_good_list_viewpager, 2), R.id.myordersListView, 2);
		assertTrue(shows(hot, 0, "碎花连衣裙") || shows(hot, 0, "雪纺长裙"));
	}

	@Test
	public void brandsListTheirGoodsSortedNewGoodsPageAndTheFlashSaleCountsDown() {
		Activity brands = Robolectric.buildActivity(BrandChoiceActivity.class).setup().get();
		AdapterView<?> brandList = list(brands.getWindow().getDecorView(), R.id.id_listview, 4);
		items(brandList).getView(0, null, (ViewGroup) brandList).performClick();
		Activity goods = Screens.next(brands);
		assertTrue(goods instanceof GoodListActivity);
		AdapterView<?> byPrice = list(tab(goods, R.id.id_good_list_viewpager, 0), R.id.grid_list, 5);
		assertTrue(shows(byPrice, 0, "静音无线鼠标"));
		AdapterView<?> bySales = list(tab(goods, R.id.id_good_list_viewpager, 1), R.id.grid_list, 5);
		Screens.waitFor(() -> shows(bySales, 0, "静音无线鼠标") && shows(bySales, 4, "商务长袖衬衫"));

		Activity newGoods = Robolectric.buildActivity(NewProductionActivity.class).setup().get();
		AdapterView<?> fresh = list(newGoods.getWindow().getDecorView(), R.id.id_listview, 10);
		assertTrue(shows(fresh, 0, "毛呢短外套"));
		pullUpAtTheEnd(fresh);
		Screens.waitFor(() -> items(fresh).getCount() == 12);

		Activity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
		list(seckill.getWindow().getDecorView(), R.id.listView_seckill, 5);
		assertTrue(text(seckill, R.id.textView_special_time).matches("\\d\\d:00-\\d\\d:00"));
	}
}
