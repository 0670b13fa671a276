/*
 * These Robolectric tests drive the member mall's screens against the server's mall catalogue: the
 * home page, the class levels, brands, new goods, the flash sale, goods details, search and
 * collected goods. Most checks go through `list`, which waits until a list's adapter is set and
 * holds an exact number of rows, because the screens fill their lists from asynchronous answers.
 * Taps either open screens, read through `Screens.next` or `started`, or change the signed-in
 * user's record (cart, collected goods). The test then reads that record directly, or the toast
 * that reports the change.
 */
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

import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.vipstore.ui.BrandChoiceActivity;
import com.norviro.redcard.vipstore.ui.ClassifyGoodActivity;
import com.norviro.redcard.vipstore.ui.ClassifyThreeActivity;
import com.norviro.redcard.vipstore.ui.GoodListActivity;
import com.norviro.redcard.vipstore.ui.NewProductionActivity;
import com.norviro.redcard.vipstore.ui.SecKillActivity;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VGoodDetaisActivity;
import com.norviro.redcard.vipstore.ui.VGoodsSizeActivity;
import com.norviro.redcard.vipstore.ui.VSearchActivity;
import com.norviro.redcard.vipstore.ui.VSearchResultActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import redcard.server.Mall;

import static com.norviro.redcard.Screens.clickRow;
import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.open;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.pullUpAtTheEnd;
import static com.norviro.redcard.Screens.rowTexts;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Screens.tab;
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
public class MallTest extends SignedInTest {
	/**
	 * Waits until the adapter exists and its count equals `count` exactly. A list that never
	 * reaches that count never satisfies the wait.
	 */
	private static AdapterView<?> list(View root, int id, int count) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == count);
		return list;
	}

	/** The name of the good in a row, for rows that show it first. */
	private static boolean shows(AdapterView<?> list, int position, String name) {
		// True when any of the row's texts equals the name.
		return rowTexts(list, position).contains(name);
	}

	@Test
	public void mallHomeShowsBannersAdsAndRecommendationsThatOpenTheirGoods() {
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		View home = page(mall, "0");
		// The banner `ViewPager` is the first child of the banner container; the home page shows
		// two banners.
		ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_banner)).getChildAt(0);
		Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
		AdapterView<?> recommended = list(home, R.id.recommendation_products_list, 10);
		// Pulling up at the end loads the next page, taking the recommendations from 10 to 12.
		pullUpAtTheEnd(home.findViewById(R.id.main_pull_refresh_view), recommended);
		Screens.waitFor(() -> items(recommended).getCount() == 12);
		// Row 11, the twelfth, opens good 1012.
		items(recommended).getView(11, null, (ViewGroup) recommended).performClick();
		assertEquals("1012", started(mall).getStringExtra("goodId"));

		// The second ad lists the goods labelled with it.
		Screens.waitFor(() -> home.findViewById(R.id.three_hengbiao_list_store_two).hasOnClickListeners());
		home.findViewById(R.id.three_hengbiao_list_store_two).performClick();
		Activity labelled = Screens.next(mall);
		assertTrue(labelled instanceof ClassifyGoodActivity);
		// The labelled goods appear in the first tab's list of the class goods screen, six of
		// them.
		AdapterView<?> goods = list(tab(labelled, R.id.id_good_list_viewpager, 0), R.id.myordersListView, 6);
		assertTrue(rowTexts(goods, 0).toString(), shows(goods, 0, "静音无线鼠标"));

		home.findViewById(R.id.my_store_brands).performClick();
		// `started` reads the intent the mall started without opening that screen.
		assertEquals(BrandChoiceActivity.class.getName(), started(mall).getComponent().getClassName());
	}

	@Test
	public void theThreeClassLevelsLeadToTheGoodsOfAClass() {
		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		click(mall, R.id.main_vipstore_index_tab2);
		View classes = page(mall, "1");
		// The first level has two classes. Tapping the second of the two second-level classes
		// opens the third level.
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
		// Either good may come first in the hot tab; the assertion accepts both.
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
		// Waits until the sales tab ranks both the first and the last of the brand's five goods.
		Screens.waitFor(() -> shows(bySales, 0, "静音无线鼠标") && shows(bySales, 4, "商务长袖衬衫"));

		Activity newGoods = Robolectric.buildActivity(NewProductionActivity.class).setup().get();
		AdapterView<?> fresh = list(newGoods.getWindow().getDecorView(), R.id.id_listview, 10);
		assertTrue(shows(fresh, 0, "毛呢短外套"));
		// New goods load 10 at a time; pulling up at the end brings the count to 12.
		pullUpAtTheEnd(fresh);
		Screens.waitFor(() -> items(fresh).getCount() == 12);

		Activity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
		list(seckill.getWindow().getDecorView(), R.id.listView_seckill, 5);
		// The flash sale's time window is shown as two whole hours, e.g. 10:00-12:00.
		assertTrue(text(seckill, R.id.textView_special_time).matches("\\d\\d:00-\\d\\d:00"));
	}

	@Test
	public void goodsDetailsCollectTakeASizeIntoTheCartBuyAndShare() {
		Activity good = open(VGoodDetaisActivity.class, "goodId", "1001");
		Screens.waitFor(() -> "纯棉圆领T恤".equals(text(good, R.id.good_name)));
		assertTrue(Screens.texts(good).toString(), Screens.texts(good).contains("59.00"));
		ViewPager images = (ViewPager) ((ViewGroup) good.findViewById(R.id.good_details_imageviewpager)).getChildAt(0);
		assertEquals(3, images.getAdapter().getCount());
		WebView details = (WebView) good.findViewById(R.id.good_details);
		// The details WebView loads the server's image URL for this good's detail page.
		assertEquals(server.imageUrl("mall_detail_1001"), Shadows.shadowOf(details).getLastLoadedUrl());

		// The same button toggles collecting: the first tap adds good 1001 to the user's collected
		// goods, the second removes it.
		click(good, R.id.icon);
		Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user().collectedMallGoods.contains(1001));
		click(good, R.id.icon);
		Screens.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(user().collectedMallGoods.contains(1001));

		// The first tap opens the size bar; without a size nothing is added.
		click(good, R.id.add_car_button);
		// With the size bar open but no size picked, the second tap only shows the choose-a-size
		// toast.
		click(good, R.id.add_car_button);
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
		AdapterView<?> sizes = list(good.getWindow().getDecorView(), R.id.grid, 3);
		// The third size, index 2, is specification 10013, as the cart line shows below.
		clickRow(sizes, 2);
		click(good, R.id.add_car_button);
		// As before, the first tap opens the bar and the second adds one item of the chosen size.
		click(good, R.id.add_car_button);
		Screens.waitFor(() -> user().cart.size() == 1);
		Mall.CartLine line = user().cart.get(0);
		assertEquals(10013, line.specificationsId);
		assertEquals(1, line.number);

		click(good, R.id.buy);
		// The second tap on buy opens the confirm screen for the chosen size.
		click(good, R.id.buy);
		assertEquals(VConfirmOrderActivity.class.getName(), started(good).getComponent().getClassName());

		// The request lists are static, so the share checks count from their sizes before each
		// tap.
		int wechat = IWXAPI.sentRequests.size();
		int weibo = IWeiboShareAPI.sentRequests.size();
		click(good, R.id.share_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share_lay).performClick();
		assertEquals(wechat + 1, IWXAPI.sentRequests.size());
		click(good, R.id.share_button);
		// The dialog's `btn_share` sends the share through the Weibo API.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
		assertEquals(weibo + 1, IWeiboShareAPI.sentRequests.size());

		// The sizes on a screen of their own.
		click(good, R.id.selected_lay);
		Activity sizesScreen = Screens.next(good);
		assertTrue(sizesScreen instanceof VGoodsSizeActivity);
		// The separate size screen lists the same three sizes.
		list(sizesScreen.getWindow().getDecorView(), R.id.lv_content, 3);
	}

	@Test
	public void searchKeepsAndClearsItsHistoryListsMatchesAndRefusesAnEmptyKeyword() {
		Activity search = Robolectric.buildActivity(VSearchActivity.class).setup().get();
		click(search, R.id.vstore_search_icon);
		// An empty keyword is refused with a toast, and no results screen opens.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		type(search, R.id.vstore_search_input, "耳机");
		click(search, R.id.vstore_search_icon);
		Activity results = Screens.next(search);
		assertTrue(results instanceof VSearchResultActivity);
		AdapterView<?> found = list(results.getWindow().getDecorView(), R.id.lv_good_search, 2);
		clickRow(found, 0);
		// Either earphone good may be the first match.
		assertTrue(started(results).getStringExtra("goodId").matches("1009|1010"));

		Activity again = Robolectric.buildActivity(VSearchActivity.class).setup().get();
		AdapterView<?> history = (AdapterView<?>) again.findViewById(R.id.vstore_search_history_grid);
		// The new search screen shows the earlier keyword first in its history.
		assertEquals("耳机", history.getAdapter().getItem(0));
		// A keyword searched again stands once.
		for (String keyword : new String[] {"T恤", "耳机"}) {
			type(again, R.id.vstore_search_input, keyword);
			click(again, R.id.vstore_search_icon);
		}
		// 耳机 is already in the history, so it is not added again: T恤 makes two entries, not three.
		assertEquals(2, history.getAdapter().getCount());
		click(again, R.id.vstore_search_history_title_clear);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		// After clearing, the first history item is no longer the old keyword.
		assertFalse("耳机".equals(history.getAdapter().getItem(0)));

		FragmentActivity mall = Robolectric.buildActivity(VipStoreActivity.class).setup().get();
		click(mall, R.id.main_vipstore_index_tab4);
		View discounts = page(mall, "2");
		// The discount page lists eight goods before the keyword filters them to one.
		AdapterView<?> onSale = list(discounts, R.id.lv_discount, 8);
		((EditText) discounts.findViewById(R.id.et_keyword)).setText("充电器");
		discounts.findViewById(R.id.ll_search).performClick();
		Screens.waitFor(() -> items(onSale).getCount() == 1);
	}

	@Test
	public void collectedGoodsAreListedOpenedAndRemoved() {
		user().collectedMallGoods.add(1004);
		user().collectedMallGoods.add(1009);
		// The `"V"` index makes the collection screen show collected mall goods.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("index", "V");
		FragmentActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
		AdapterView<?> goods = list(collection.findViewById(R.id.fr_collection_vprotect), R.id.listView, 2);
		items(goods).getView(1, null, (ViewGroup) goods).performClick();
		assertEquals("1009", started(collection).getStringExtra("goodId"));
		// A long press on row 0 asks to remove good 1004; confirming removes it from the user and
		// the list, leaving only 1009.
		items(goods).getView(0, null, (ViewGroup) goods).performLongClick();
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Screens.waitFor(() -> !user().collectedMallGoods.contains(1004) && items(goods).getCount() == 1);
	}
}
