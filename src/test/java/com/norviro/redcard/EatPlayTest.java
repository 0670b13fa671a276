/*
 * Walks the eat-and-play screens under Robolectric, reaching most of them from the signed-in hub,
 * and checks what they show against the catalogue that the server field serves. Each test clicks
 * through pages, popups and lists, then asserts on the Intents that a click starts instead of
 * following every screen. Two helpers read the shop titles of a list's rows and wait until a list
 * shows exactly a given sequence of names, which lets the sort and filter checks compare order.
 * Checks poll with Screens.waitFor, since list contents and texts arrive after the screens are
 * created.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.webkit.WebView;

import com.norviro.redcard.chat.ui.MapActivity;
import com.norviro.redcard.eatplay.ui.ECommentListActivity;
import com.norviro.redcard.eatplay.ui.EConfirmOrderActivity;
import com.norviro.redcard.eatplay.ui.EGoodsResultActivity;
import com.norviro.redcard.eatplay.ui.ESearchActivity;
import com.norviro.redcard.eatplay.ui.EShopCommentListActivity;
import com.norviro.redcard.eatplay.ui.EShopListActivity;
import com.norviro.redcard.eatplay.ui.EShopResultActivity;
import com.norviro.redcard.eatplay.ui.EatPlayActivity;
import com.norviro.redcard.eatplay.ui.GoodDetailsActivity;
import com.norviro.redcard.eatplay.ui.GoodPictureDetailsActivity;
import com.norviro.redcard.eatplay.ui.ShopDetailsActivity;
import com.norviro.redcard.ui.AreaSelectActivity;
import com.norviro.redcard.ui.MyCollectionActivity;
import com.norviro.redcard.widget.PullToRefreshView;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norviro.redcard.Screens.clickRow;
import static com.norviro.redcard.Screens.items;
import static com.norviro.redcard.Screens.open;
import static com.norviro.redcard.Screens.page;
import static com.norviro.redcard.Screens.popup;
import static com.norviro.redcard.Screens.pullUpAtTheEnd;
import static com.norviro.redcard.Screens.rows;
import static com.norviro.redcard.Screens.started;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Eat and play: the home page, nearby shops, shop and good details, discounts and search, on the
 * catalogue of the HTTP server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class EatPlayTest extends SignedInTest {
	/** Opens eat and play from the hub. */
	private EatPlayActivity eatPlay() {
		// The hub's eat-and-play button starts the screen, and the helper returns that started
		// activity.
		click(hub, R.id.btn_eat_paly);
		return (EatPlayActivity) Screens.next(hub);
	}

	@Test
	public void homeShowsBannersThatTurnAndOpenTheirTargetsClassesAndMoreShopsOnPulls() {
		EatPlayActivity eatPlay = eatPlay();
		// Page "0" is the home page, and the selection list must reach 10 rows before the banners
		// are checked.
		View home = page(eatPlay, "0");
		AdapterView<?> selection = rows(home, R.id.select_srlv, 10);
		ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.selected_ban)).getChildAt(0);
		// Three banners, starting at the first; after 5.1 seconds of idle time the pager has
		// turned once on its own.
		Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		assertEquals(0, banners.getCurrentItem());
		Screens.idle(5100);
		assertEquals(1, banners.getCurrentItem());

		// The first banner is a good of a shop, the second the KTV shop itself.
		banners.setCurrentItem(0);
		Screens.idle(500);
		List<String> targets = new ArrayList<String>();
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
			Intent target = started(eatPlay);
			targets.add(target.getComponent().getShortClassName() + " " + target.getStringExtra("goodsId") + " " + target.getStringExtra("shopId"));
		}
		assertTrue(targets.toString(), targets.contains(".eatplay.ui.GoodDetailsActivity 101 null"));
		assertTrue(targets.toString(), targets.contains(".eatplay.ui.ShopDetailsActivity null 4"));

		// The food class button opens the shop list with classifyId "29", and the collections
		// entry opens my collections.
		click(eatPlay, R.id.select_meishi);
		Intent shops = started(eatPlay);
		assertEquals(EShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertEquals("29", shops.getStringExtra("classifyId"));
		home.findViewById(R.id.e_collections).performClick();
		assertEquals(MyCollectionActivity.class.getName(), started(eatPlay).getComponent().getClassName());

		// The catalogue's 14 shops: 10 on the first page, 4 more when the list is pulled up at its
		// end; pulled down, the first page again.
		PullToRefreshView pull = (PullToRefreshView) home.findViewById(R.id.pull_refresh_view);
		// With the list at its tenth row, a drag of 200 upward from near the bottom of the pull
		// view loads the remaining 4 shops.
		selection.setSelection(9);
		Screens.idle(100);
		Screens.drag(pull, pull.getHeight() - 10, -200);
		rows(home, R.id.select_srlv, 14);
		// Back at the top, a drag of 320 downward from near the top edge refreshes the list to its
		// first page of 10.
		selection.setSelection(0);
		Screens.idle(100);
		Screens.drag(pull, 10, 320);
		rows(home, R.id.select_srlv, 10);
	}

	/** The shop names that a list of shops shows, in order. */
	private static List<String> shopNames(AdapterView<?> list) {
		// Builds each row view from the adapter and reads its tv_shop_detail_title text, so the
		// names follow the adapter's order.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items(list).getCount(); i++) {
			View row = items(list).getView(i, null, (ViewGroup) list);
			names.add(((TextView) row.findViewById(R.id.tv_shop_detail_title)).getText().toString());
		}
		return names;
	}

	private static void waitForShops(AdapterView<?> list, String... names) {
		// Waits until the list shows exactly these names in this order; with no names given, until
		// the list is empty.
		Screens.waitFor(() -> list.getAdapter() != null && shopNames(list).equals(Arrays.asList(names)));
	}

	@Test
	public void shopsOfAClassSortByCashbackFilterByAreaAndOpenTheirDetails() {
		EatPlayActivity eatPlay = eatPlay();
		// The food class on the home page opens a list of three shops, with the 12% cashback shop
		// first.
		page(eatPlay, "0").findViewById(R.id.select_meishi).performClick();
		Activity shops = Screens.next(eatPlay);
		AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.shop_listview);
		waitForShops(list, "海岸城火锅", "科技园西餐厅", "蛇口粤菜馆");

		// Ascending cashback in the sort popup reverses the order, and descending restores it.
		click(shops, R.id.ll_sort);
		popup().getContentView().findViewById(R.id.tv_cashback_asc).performClick();
		waitForShops(list, "蛇口粤菜馆", "科技园西餐厅", "海岸城火锅");
		click(shops, R.id.ll_sort);
		popup().getContentView().findViewById(R.id.tv_cashback_desc).performClick();
		waitForShops(list, "海岸城火锅", "科技园西餐厅", "蛇口粤菜馆");

		// The area popup lists the city, three distances, then the city's areas.
		click(shops, R.id.ll_city);
		AdapterView<?> areas = (AdapterView<?>) popup().getContentView().findViewById(R.id.lv_popup_listview);
		Screens.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 9);
		// Row 5 of the 9, the second area after the city and the three distances, leaves the list
		// empty; row 6, the third area, shows all three shops again.
		clickRow(areas, 5);
		waitForShops(list);
		click(shops, R.id.ll_city);
		clickRow(areas, 6);
		waitForShops(list, "海岸城火锅", "科技园西餐厅", "蛇口粤菜馆");

		// The second shop row opens shop details with shopId "3".
		items(list).getView(1, null, (ViewGroup) list).performClick();
		Intent shop = started(shops);
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("3", shop.getStringExtra("shopId"));
	}

	@Test
	public void nearbyShopsPageByLoadMoreAndTheMoreClassesOpenTheirShops() {
		EatPlayActivity eatPlay = eatPlay();
		// Tab 1 shows the nearby page: 10 shops with the salon first, then 14 after a pull at the
		// end of the list.
		click(eatPlay, R.id.tab1);
		View nearby = page(eatPlay, "1");
		AdapterView<?> list = (AdapterView<?>) nearby.findViewById(R.id.nearby_shop);
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == 10);
		assertEquals("东门美发沙龙", shopNames(list).get(0));
		pullUpAtTheEnd(list);
		Screens.waitFor(() -> items(list).getCount() == 14);

		// The city button opens the city's areas; the whole city is chosen back.
		nearby.findViewById(R.id.change_city).performClick();
		// The area screen is started for a result; the test builds it from that Intent, waits for
		// 5 area rows, chooses the whole city and hands the result back, after which the city
		// label shows the app's city.
		Intent asked = Shadows.shadowOf(eatPlay).getNextStartedActivityForResult().intent;
		Activity areas = Robolectric.buildActivity(AreaSelectActivity.class, asked).setup().get();
		Screens.rows(areas.getWindow().getDecorView(), R.id.list_view, 5);
		click(areas, R.id.button_global);
		Shadows.shadowOf(eatPlay).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(areas).getResultIntent());
		assertEquals(SJLMApp.getAppData(eatPlay).getCity(), ((TextView) nearby.findViewById(R.id.tv_city_info)).getText().toString());
		// A city that the server has no areas for shows none.
		Activity noAreas = Robolectric.buildActivity(AreaSelectActivity.class, new Intent(asked).putExtra("cCode", "0")).setup().get();
		Screens.answered();
		assertEquals(0, ((AdapterView<?>) noAreas.findViewById(R.id.list_view)).getAdapter().getCount());

		// The more button on the home page opens a class grid of 8; its fifth cell opens a shop
		// list with classifyId "32".
		click(eatPlay, R.id.tab0);
		page(eatPlay, "0").findViewById(R.id.selected_more).performClick();
		Activity classes = Screens.next(eatPlay);
		AdapterView<?> grid = rows(classes.getWindow().getDecorView(), R.id.lv_classify, 8);
		((ListAdapter) grid.getAdapter()).getView(4, null, (ViewGroup) grid).performClick();
		Intent cinemas = started(classes);
		assertEquals(EShopListActivity.class.getName(), cinemas.getComponent().getClassName());
		assertEquals("32", cinemas.getStringExtra("classifyId"));
	}

	@Test
	public void shopDetailsShowTheShopItsGoodsAndCommentsAndCollectAndMapTheShop() {
		// Shop 1 shows its name, a 12% cashback, 3 goods and 3 images.
		Activity shop = open(ShopDetailsActivity.class, "shopId", "1");
		Screens.waitFor(() -> "海岸城火锅".equals(((TextView) shop.findViewById(R.id.shop_name)).getText().toString()));
		assertEquals("返现12%", ((TextView) shop.findViewById(R.id.rebate)).getText().toString());
		AdapterView<?> goods = rows(shop.getWindow().getDecorView(), R.id.gv_shop_details_goodlist, 3);
		ViewPager images = (ViewPager) ((ViewGroup) shop.findViewById(R.id.shopImageViewPager)).getChildAt(0);
		assertEquals(3, images.getAdapter().getCount());
		// The newest three of the shop's five comments, and the link to all of them.
		rows(shop.getWindow().getDecorView(), R.id.lv_comment_list, 3);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_check_all_comment).getVisibility());

		// Each tap on the collect icon toggles shop 1 in the user's collected shops on the server.
		click(shop, R.id.iv_good_collect);
		Screens.waitFor(() -> user().collectedShops.contains(1));
		click(shop, R.id.iv_good_collect);
		Screens.waitFor(() -> !user().collectedShops.contains(1));

		// The link to all comments opens a list of all five.
		click(shop, R.id.tv_check_all_comment);
		Activity comments = Screens.next(shop);
		assertTrue(comments instanceof EShopCommentListActivity);
		AdapterView<?> all = (AdapterView<?>) comments.findViewById(R.id.lv_all_comment);
		Screens.waitFor(() -> all.getAdapter() != null && items(all).getCount() == 5);

		// The map button starts the map screen with the shop's latitude as a string extra.
		click(shop, R.id.iv_open_map);
		Activity map = Screens.next(shop);
		assertTrue(map instanceof MapActivity);
		assertEquals("22.5175", map.getIntent().getStringExtra("lat"));

		((ListAdapter) goods.getAdapter()).getView(2, null, (ViewGroup) goods).performClick();
		// The third good in the grid opens good 103.
		Intent good = started(shop);
		assertEquals(GoodDetailsActivity.class.getName(), good.getComponent().getClassName());
		assertEquals("103", good.getStringExtra("goodsId"));
	}

	@Test
	public void goodDetailsShowPriceAndCashbackPicturesCommentsCollectShareAndBuy() {
		// Good 101 shows its title, its cashback rate and 3 comments.
		Activity good = open(GoodDetailsActivity.class, "goodsId", "101");
		Screens.waitFor(() -> "双人火锅套餐".equals(((TextView) good.findViewById(R.id.tv_e_goods_title)).getText().toString()));
		// 12% of 168.
		assertTrue(Screens.texts(good).toString(), Screens.texts(good).contains("20.16"));
		assertEquals("返现12%", ((TextView) good.findViewById(R.id.tv_e_goods_dis)).getText().toString());
		rows(good.getWindow().getDecorView(), R.id.gv_comment, 3);

		// The pictures screen loads the server's image URL for the good's detail picture into its
		// WebView.
		click(good, R.id.rl_pics);
		Activity pictures = Screens.next(good);
		assertTrue(pictures instanceof GoodPictureDetailsActivity);
		WebView web = (WebView) pictures.findViewById(R.id.wv_details);
		Screens.waitFor(() -> server.imageUrl("goods_detail_101").equals(Shadows.shadowOf(web).getLastLoadedUrl()));

		// The full comment list holds 4 comments where the details page shows 3.
		click(good, R.id.btnCommentMore);
		Activity comments = Screens.next(good);
		assertTrue(comments instanceof ECommentListActivity);
		AdapterView<?> all = (AdapterView<?>) comments.findViewById(R.id.lv_comment);
		Screens.waitFor(() -> all.getAdapter() != null && items(all).getCount() == 4);

		// The collect icon toggles good 101 in the user's collection, with a toast for each
		// direction.
		click(good, R.id.icon);
		Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user().collectedGoods.contains(101));
		click(good, R.id.icon);
		Screens.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(user().collectedGoods.contains(101));

		// Counts are taken before sharing, so each share is checked as exactly one new request
		// whatever earlier tests sent.
		int wechat = IWXAPI.sentRequests.size();
		int weibo = IWeiboShareAPI.sentRequests.size();
		click(good, R.id.btn_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
		assertEquals(wechat + 1, IWXAPI.sentRequests.size());
		click(good, R.id.btn_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_weibo).performClick();
		assertEquals(weibo + 1, IWeiboShareAPI.sentRequests.size());

		// Buy starts the confirm screen, and the title bar's back button finishes the details
		// screen.
		click(good, R.id.btn_e_buy);
		Intent buy = started(good);
		assertEquals(EConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
		click(good, R.id.btn_titlebar_back);
		assertTrue(good.isFinishing());
	}

	@Test
	public void discountsPageSearchAndOpenTheirShops() {
		EatPlayActivity eatPlay = eatPlay();
		// Tab 2 is the discounts page.
		click(eatPlay, R.id.tab2);
		View discounts = page(eatPlay, "2");
		AdapterView<?> list = (AdapterView<?>) discounts.findViewById(R.id.discountList);
		// Eleven goods are on discount: ten, then one more at the list's end.
		Screens.waitFor(() -> list.getAdapter() != null && items(list).getCount() == 10);
		pullUpAtTheEnd(list);
		Screens.waitFor(() -> items(list).getCount() == 11);

		((EditText) discounts.findViewById(R.id.keywordInput)).setText("火锅");
		// Searching the keyword narrows the list to 2 goods, and the second row opens shop 1.
		discounts.findViewById(R.id.search).performClick();
		Screens.waitFor(() -> items(list).getCount() == 2);
		items(list).getView(1, null, (ViewGroup) list).performClick();
		Intent shop = started(eatPlay);
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("shopId"));
	}

	@Test
	public void searchFindsShopsAndGoodsKeepsAndClearsItsHistoryAndRefusesAnEmptyKeyword() {
		// Goods search is the type in use before any choice; "火锅" finds two goods, and the second
		// result opens good 102.
		Activity search = Robolectric.buildActivity(ESearchActivity.class).setup().get();
		type(search, R.id.text_inputSearch, "火锅");
		click(search, R.id.search_onButtonSearch);
		Activity goods = Screens.next(search);
		assertTrue(goods instanceof EGoodsResultActivity);
		AdapterView<?> found = (AdapterView<?>) goods.findViewById(R.id.listview);
		Screens.waitFor(() -> found.getAdapter() != null && items(found).getCount() == 2);
		items(found).getView(1, null, (ViewGroup) found).performClick();
		assertEquals("102", started(goods).getStringExtra("goodsId"));

		// The type link's popup switches to shop search, and "KTV" finds these two shops in this
		// order.
		click(search, R.id.text_serachTypeLink);
		popup().getContentView().findViewById(R.id.search_type_shop).performClick();
		type(search, R.id.text_inputSearch, "KTV");
		click(search, R.id.search_onButtonSearch);
		Activity shops = Screens.next(search);
		assertTrue(shops instanceof EShopResultActivity);
		AdapterView<?> shopList = (AdapterView<?>) shops.findViewById(R.id.lv_more_result);
		waitForShops(shopList, "欢唱量贩KTV", "深圳湾主题KTV");

		// The newest keyword first.
		AdapterView<?> history = (AdapterView<?>) search.findViewById(R.id.search_GridHistory);
		// Two keywords were searched, so the history holds 2 with the latest, "KTV", first;
		// clearing it leaves only the no-records placeholder row.
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("KTV", history.getAdapter().getItem(0));
		click(search, R.id.linearClearHistory);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无记录", history.getAdapter().getItem(0));

		// An empty keyword ends in the toast asking for something to search.
		type(search, R.id.text_inputSearch, "");
		click(search, R.id.search_onButtonSearch);
		Screens.next(search);
		Screens.waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
	}
}
