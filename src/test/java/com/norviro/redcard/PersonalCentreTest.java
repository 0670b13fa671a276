/*
 * These tests drive the personal-centre screens of a signed-in user against the inherited test
 * server. Each test seeds the server's member and user records, taps through screens with the
 * Users and Screens helpers, and checks both what the screens show and what the server stored.
 * Most tests start from centre(), which taps the hub's VIP button and waits for the network
 * answer, and open() builds on it. Every wait goes through Screens.waitFor, because answers arrive
 * only as the main looper is idled.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.webkit.WebView;

import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.ui.CityActivity;
import com.norviro.redcard.ui.PersonalPhotoActivity;
import com.norviro.redcard.ui.ServiceHotlineActivity;
import com.norviro.redcard.ui.ShoppingCarActivity;
import com.norviro.redcard.ui.WebViewActivity;
import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.widget.SideBar;
import com.umeng.update.UmengUpdateAgent;

import redcard.server.EatPlayOrders;
import redcard.server.FriendCircle;
import redcard.server.Mall;
import redcard.server.Members;

import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The personal centre: my info, bank cards, withdrawals, show orders and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends SignedInTest {
	/**
	 * The server's record for the signed-in user. Tests fill it (cards, photos) before a screen
	 * loads and read it back after a screen saves.
	 */
	private Members.Member member() {
		return server.members.member(user());
	}

	/** The personal centre, opened from the hub, once its shop page shows the account. */
	private Activity centre() {
		click(hub, R.id.btn_vip_center);
		Activity centre = Screens.next(hub);
		// The account money view stays empty until the centre's answer arrives, so non-empty text
		// marks the screen as loaded before callers read it or tap it.
		Screens.waitFor(() -> text(centre, R.id.shopping_account_money).length() > 0);
		return centre;
	}

	/** Taps a button of the personal centre and gives the screen it opens. */
	private Activity open(int button) {
		// Each call goes through centre() again, so the hub's button is tapped and a new centre
		// activity is built every time.
		Activity centre = centre();
		click(centre, button);
		return Screens.next(centre);
	}

	@Test
	public void theCentresCartButtonOpensMyCart() {
		// A line for good 1001 in specification 10013 is put straight on the server's cart, so the
		// cart screen has exactly one row to load.
		Mall.CartLine line = new Mall.CartLine();
		line.goodsId = 1001;
		line.specificationsId = 10013;
		line.number = 1;
		user().cart.add(line);
		Activity cart = open(R.id.shopping_showorder);
		assertTrue(cart instanceof ShoppingCarActivity);
		AdapterView<?> shops = (AdapterView<?>) cart.findViewById(R.id.lv_shopping_car);
		// Screens.items counts only the adapter's own rows, leaving out any header or footer the
		// list adds.
		Screens.waitFor(() -> Screens.items(shops).getCount() == 1);
	}

	@Test
	public void myInfoShowsAndIsEditedWithAHeadImageFromAPictureFile() throws IOException {
		// The balance 88.5 is shown with two decimals, hence "88.50" below.
		user().rebateAccount = 88.5;
		Activity centre = centre();
		assertEquals("88.50", text(centre, R.id.shopping_account_money));
		// The expected rank is taken from the server's own ranking of this user, so it follows
		// whatever other accounts the server holds.
		assertEquals("全国第" + server.accounts.rank(user(), null) + "名", text(centre, R.id.personal_info_comprehensiverank));

		click(centre, R.id.person_info_edit);
		Activity edit = Screens.next(centre);
		// The edit screen fills its fields from the network; text in the ranking view marks that
		// load as done before the test types over the fields.
		Screens.waitFor(() -> text(edit, R.id.ranking_view).length() > 0);
		type(edit, R.id.name_view, "小红");
		type(edit, R.id.job_view, "厨师");
		click(edit, R.id.gender_click_view);
		// The gender choice is a list in the latest dialog; row 1 gives "女" on screen and sex 1 on
		// the server, as the asserts below check.
		AdapterView<?> sexes = (AdapterView<?>) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.list_sex);
		Screens.clickRow(sexes, 1);
		assertEquals("女", text(edit, R.id.gender_click_view));

		click(edit, R.id.reddot_view);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pickAndCrop(edit);
		click(edit, R.id.clickRight_btn);
		Screens.waitFor(edit::isFinishing);

		// These server-side checks are only valid once the edit screen has finished, which the
		// wait above ensures.
		assertEquals("小红", user().name);
		assertEquals(1, user().sex);
		assertEquals("厨师", member().profile.get("job"));
		// The member's head is a full URL; the part from "/img/" on is the key under which the
		// server's uploads hold the bytes, and decoding them shows that a real image was sent.
		byte[] head = server.uploads.get(member().head.substring(member().head.indexOf("/img/")));
		assertTrue(BitmapFactory.decodeByteArray(head, 0, head.length) != null);
		// A new centre shows the saved fields only after its own load, hence the wait on the job
		// text.
		Activity again = centre();
		Screens.waitFor(() -> text(again, R.id.personal_info_job).length() > 0);
		assertEquals("小红", text(again, R.id.personal_info_name));
		assertEquals("女", text(again, R.id.personal_info_sex));
		assertEquals("厨师", text(again, R.id.personal_info_job));
	}

	/** Answers the gallery request that a screen made with a picture file, and its crop with the picture. */
	private static void pickAndCrop(Activity screen) throws IOException {
		// A blank 480 by 480 PNG is written to a temp file; the file's URI answers the gallery,
		// and the same file, decoded, answers the crop.
		File picture = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// The first result request is the gallery pick; the next one read after it is answered is
		// taken as the crop, which receives the bitmap in the "data" extra.
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath())));
	}

	/** Picks row index of the popup list that a tap on a field opens. */
	private static void pick(Activity screen, int field, int list, int index) {
		click(screen, field);
		// The list is looked up by id in the popup window shown last, and index is an adapter
		// position.
		Screens.clickRow((AdapterView<?>) Screens.popup().getContentView().findViewById(list), index);
	}

	/** The bind screen, opened from my bank cards, with the provinces loaded. */
	private Activity bindScreen() {
		Activity cards = open(R.id.shopping_my_bankcard);
		// The bottom button becomes visible only once the cards screen has loaded, so tapping it
		// earlier would do nothing useful.
		Screens.waitFor(() -> cards.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);
		click(cards, R.id.bottom);
		Activity bind = Screens.next(cards);
		// provinceListAdapter, read by reflection, is non-null once the provinces have arrived, so
		// pick() on the province field then finds rows.
		Screens.waitFor(() -> ReflectionHelpers.getField(bind, "provinceListAdapter") != null);
		return bind;
	}

	@Test
	public void aCardIsBoundInAProvinceAndCityWithTheSmsCodeAndListed() {
		Activity bind = bindScreen();
		type(bind, R.id.et_bankname, "招商银行");
		pick(bind, R.id.et_province, R.id.lv_province_list, 0);
		// Choosing a province loads its cities, and cityListAdapter becoming non-null marks that
		// load as done.
		Screens.waitFor(() -> ReflectionHelpers.getField(bind, "cityListAdapter") != null);
		pick(bind, R.id.et_city, R.id.lv_sort_list, 0);
		type(bind, R.id.et_username, "小红");
		type(bind, R.id.et_cardnumber, "6225880112345678");
		// Users.askCode taps the code button and returns the SMS code the server sent to the
		// user's phone.
		type(bind, R.id.et_varifyCode, Users.askCode(bind, R.id.btn_getCode, phone));
		click(bind, R.id.btn_title_right);
		// The bind goes over the network; the server's card list gaining an entry marks it as
		// done.
		Screens.waitFor(() -> !member().cards.isEmpty());

		Members.Card card = member().cards.get(0);
		// The codes are whatever the server gives for row 0 of the province list and row 0 of the
		// city list.
		assertEquals("440000 440300 小红", card.pCode + " " + card.cCode + " " + card.name);
		Activity cards = open(R.id.shopping_my_bankcard);
		AdapterView<?> list = (AdapterView<?>) cards.findViewById(R.id.list);
		Screens.waitFor(() -> Screens.items(list).getCount() == 1);
		// The row shows the bank name and the full card number, in layout order.
		assertEquals(java.util.Arrays.asList("招商银行", "6225880112345678"), Screens.rowTexts(list, 0));
	}

	@Test
	public void emptyOrWrongCardFieldsShowTheirMessages() {
		Activity bind = bindScreen();
		// With every field empty the bank name is checked first. The toasts below follow the
		// screen's order: bank, then the city field tapped before any province, then an empty
		// city.
		click(bind, R.id.btn_title_right);
		assertEquals("银行不能为空", ShadowToast.getTextOfLatestToast());
		// Tapping the city field with no province chosen gives its own toast instead of opening a
		// list.
		click(bind, R.id.et_city);
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.et_bankname, "招商银行");
		pick(bind, R.id.et_province, R.id.lv_province_list, 0);
		click(bind, R.id.btn_title_right);
		assertEquals("开户银行城市不能为空", ShadowToast.getTextOfLatestToast());
		Screens.waitFor(() -> ReflectionHelpers.getField(bind, "cityListAdapter") != null);
		pick(bind, R.id.et_city, R.id.lv_sort_list, 0);
		type(bind, R.id.et_username, "小红");
		type(bind, R.id.et_cardnumber, "6225880112345678");
		// This is a code the server never sent, so the server refuses it with its message and
		// stores no card.
		type(bind, R.id.et_varifyCode, "000000");
		click(bind, R.id.btn_title_right);
		Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(member().cards.isEmpty());
	}

	/** A card bound on the server, a pay password set, and money in the cashback account. */
	private void cardAndMoney() {
		// The withdrawal screen shows the bank name followed by the last five digits of the
		// account, 45678.
		Members.Card card = new Members.Card();
		card.id = 1;
		card.bankName = "招商银行";
		card.bankAccount = "6225880112345678";
		member().cards.add(card);
		// The server holds the pay password in the encoded form, so typing the plain "paypw1" in
		// the dialog matches it.
		user().payPassword = AccountsTest.encoded("paypw1");
		user().rebateAccount = 88.5;
	}

	/** Asks the withdrawal screen for an amount and answers its pay password dialog. */
	private static void withdraw(Activity withdraw, String amount, String payPassword) {
		type(withdraw, R.id.assignMoneyText, amount);
		click(withdraw, R.id.extractSubmit);
		// After the submit tap, the pay password dialog is the latest dialog; the password goes
		// straight into frame_input, and its "确定" button confirms.
		android.app.Dialog password = ShadowDialog.getLatestDialog();
		((android.widget.TextView) password.findViewById(R.id.frame_input)).setText(payPassword);
		Screens.clickText(password.getWindow().getDecorView(), "确定");
	}

	@Test
	public void moneyIsWithdrawnToABoundCardWithThePayPasswordAndListedWithItsDetails() {
		cardAndMoney();
		Activity withdraw = open(R.id.shopping_my_rebackmoney);
		// The expected text is the bank name plus the last five digits of 6225880112345678.
		Screens.waitFor(() -> text(withdraw, R.id.bankChoose).equals("招商银行(45678)"));
		withdraw(withdraw, "60", "paypw1");
		Screens.waitFor(withdraw::isFinishing);
		Activity success = Screens.next(withdraw);
		assertEquals("招商银行(45678) ￥60", text(success, R.id.cash_account) + " " + text(success, R.id.success_cash_money));
		// 88.5 minus the 60 withdrawn leaves 28.5 on the server.
		assertEquals(28.5, user().rebateAccount, 0.001);

		Activity records = open(R.id.shopping_my_withdraw);
		AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.bankcard_list_view);
		Screens.waitFor(() -> Screens.items(list).getCount() == 1);
		// The first two texts of the row are the amount with two decimals and the request's
		// status.
		assertEquals(java.util.Arrays.asList("￥60.00", "申请中"), Screens.rowTexts(list, 0).subList(0, 2));
		// The row's view is built from the adapter and clicked, standing in for a tap that opens
		// the details screen.
		Screens.items(list).getView(0, null, (android.view.ViewGroup) list).performClick();
		Activity details = Screens.next(records);
		Screens.waitFor(() -> text(details, R.id.cash_ordernum).length() > 0);
		assertEquals("招商银行(45678) 申请中", text(details, R.id.account_name) + " " + text(details, R.id.extract_status));
	}

	@Test
	public void aWithdrawalAboveTheBalanceOrWithAWrongPayPasswordIsRefused() {
		cardAndMoney();
		Activity withdraw = open(R.id.shopping_my_rebackmoney);
		Screens.waitFor(() -> text(withdraw, R.id.bankChoose).length() > 0);
		// 100 is above the 88.5 balance; the toast is checked right after the tap, with no wait
		// for the network.
		type(withdraw, R.id.assignMoneyText, "100");
		click(withdraw, R.id.extractSubmit);
		assertEquals("提现金额不能大于返利金余额", ShadowToast.getTextOfLatestToast());

		// The server refuses a wrong pay password with its message.
		withdraw(withdraw, "60", "wrong1");
		Screens.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the balance on the server is still the seeded 88.5.
		assertEquals(88.5, user().rebateAccount, 0.001);
	}

	@Test
	public void settingsAreSavedShareReachesWeChatAndWeiboAndLogOutReturnsToLogin() {
		Activity more = open(R.id.vip_setting);
		click(more, R.id.rl_more_privacy);
		Activity privacy = Screens.next(more);
		// The switches are loaded before one is tapped (a tap before then sends them all off).
		Screens.waitFor(() -> (int) ReflectionHelpers.getField(privacy, "searchByPhone") == 1);
		click(privacy, R.id.butn_4);
		// Tapping butn_4 sets forbidAnyoneAddMe to 1 on the server, while searchByPhone keeps the
		// 1 it was loaded with.
		Screens.waitFor(() -> member().privacy.getIntValue("forbidAnyoneAddMe") == 1);
		assertEquals(1, member().privacy.getIntValue("searchByPhone"));

		click(more, R.id.rl_more_chatset);
		Activity chat = Screens.next(more);
		// The vibrate flag lives in app data, and each tap flips it between 0 and 1, hence 1 -
		// vibrate.
		int vibrate = SJLMApp.getAppData(hub).getVibrate_but();
		click(chat, R.id.view_shock);
		assertEquals(1 - vibrate, SJLMApp.getAppData(hub).getVibrate_but());

		// Both request counts are read before sharing, so requests from earlier tests don't
		// matter. The WeChat app counts as installed only for the first share.
		com.tencent.mm.sdk.openapi.IWXAPI.setWXAppInstalled(true);
		int wx = com.tencent.mm.sdk.openapi.IWXAPI.sentRequests.size();
		int weibo = com.sina.weibo.sdk.api.share.IWeiboShareAPI.sentRequests.size();
		click(more, R.id.rl_more_sharea);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
		com.tencent.mm.sdk.openapi.IWXAPI.setWXAppInstalled(false);
		click(more, R.id.rl_more_sharea);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
		assertEquals(wx + 1, com.tencent.mm.sdk.openapi.IWXAPI.sentRequests.size());
		assertEquals(weibo + 1, com.sina.weibo.sdk.api.share.IWeiboShareAPI.sentRequests.size());

		click(more, R.id.btn_more_exitaccount);
		// Screens.started gives the intent started last; logging out starts the login screen and
		// finishes the settings screen.
		assertEquals(com.norviro.redcard.ui.LoginActivity.class.getName(), Screens.started(more).getComponent().getClassName());
		assertTrue(more.isFinishing());
	}

	/** An eat-and-play order of good 101, paid and used at the shop. */
	private EatPlayOrders.Order usedOrder() {
		// The order for one of good 101 is placed, marked paid and consumed with its consumer
		// password, which leaves it awaiting review, as the details screen shows below.
		EatPlayOrders.Order order = server.eatPlayOrders.place(user(), 101, 1);
		server.eatPlayOrders.paid(order);
		server.eatPlayOrders.consume(order.orderNum, order.consumerPassword);
		return order;
	}

	@Test
	public void aUsedOrderIsShownWithAGalleryPictureAndListedInMyShowOrders() throws IOException {
		EatPlayOrders.Order order = usedOrder();
		Activity details = Screens.open(EOrderDetailsActivity.class, "orderNum", order.orderNum);
		Screens.waitFor(() -> "待评价".equals(text(details, R.id.detail_order_status_data)));
		click(details, R.id.btn_show_order);
		Activity show = Screens.next(details);
		type(show, R.id.et_content, "锅底很香");
		click(show, R.id.btn_commit);
		// A commit with no picture is refused at once with a toast.
		assertEquals("至少需要一张图片", ShadowToast.getTextOfLatestToast());
		// The text field has the focus, as after typing (Robolectric keeps the activity's focus apart).
		Shadows.shadowOf(show).setCurrentFocus(show.findViewById(R.id.et_content));
		// Row 0 of the picture grid opens a popup whose send_picture view starts the gallery pick
		// that pickAndCrop answers.
		Screens.clickRow((AdapterView<?>) show.findViewById(R.id.noscrollgridview), 0);
		Screens.popup().getContentView().findViewById(R.id.send_picture).performClick();
		pickAndCrop(show);
		click(show, R.id.btn_commit);
		Screens.waitFor(show::isFinishing);

		Members.ShowOrder shown = member().showOrders.get(0);
		assertEquals(order.orderNum + " 锅底很香", shown.orderNum + " " + shown.content);
		// The image URL is keyed the same way as the head image, from "/img/" on.
		byte[] picture = server.uploads.get(shown.images.get(0).substring(shown.images.get(0).indexOf("/img/")));
		assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length) != null);
		Activity mine = open(R.id.shopping_my_evaluate);
		AdapterView<?> list = (AdapterView<?>) mine.findViewById(R.id.show_order_list);
		Screens.waitFor(() -> Screens.items(list).getCount() == 1);
		View row = Screens.items(list).getView(0, null, (android.view.ViewGroup) list);
		assertEquals(order.orderNum, ((android.widget.TextView) row.findViewById(R.id.tv_item_order_goods_number)).getText().toString());
		// Each row nests a goods list, and the first text of that list's row 0 is the good's name.
		assertEquals("双人火锅套餐", Screens.rowTexts((AdapterView<?>) row.findViewById(R.id.lv_item_order_goods_list1), 0).get(0));
	}

	@Test
	public void aCityFoundByTheLetterBarAndSearchIsChosenForEatAndPlay() {
		click(hub, R.id.btn_eat_paly);
		android.support.v4.app.FragmentActivity eatPlay = (android.support.v4.app.FragmentActivity) Screens.next(hub);
		// The eat-and-play host's fragment tagged "0" is its home page.
		View home = Screens.page(eatPlay, "0");
		home.findViewById(R.id.select_city).performClick();
		// startedForResult skips other result requests until it finds one for CityActivity; the
		// city screen is then built by hand from that intent.
		Intent pick = Screens.startedForResult(eatPlay, CityActivity.class);
		Activity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		// The list has three rows before filtering, and row 0 begins with its letter header.
		AdapterView<?> list = Screens.rows(city.getWindow().getDecorView(), R.id.actv_list, 3);
		assertEquals(Arrays.asList("B", "北京市"), Screens.rowTexts(list, 0));
		View bar = city.findViewById(R.id.sideBar);
		String[] letters = ReflectionHelpers.getStaticField(SideBar.class, "LETTERS");
		// The touch lands in the middle of the S band. The bar's height is split evenly among the
		// letters, so letter index i of n gets y = (i + 0.5) * height / n.
		float y = (Arrays.asList(letters).indexOf("S") + 0.5f) * bar.getHeight() / letters.length;
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		assertEquals("S", text(city, R.id.dialogLetter));

		// Filtering by the pinyin "guang" leaves a single city.
		type(city, R.id.filter_edit, "guang");
		assertEquals(Arrays.asList("G", "广州市"), Screens.rowTexts(list, 0));
		assertEquals(1, Screens.items(list).getCount());
		Screens.items(list).getView(0, null, (android.view.ViewGroup) list).performClick();
		// The city screen's result code and intent are handed back to the eat-and-play screen,
		// which shows the city and stores it in app data.
		Shadows.shadowOf(eatPlay).receiveResult(pick, Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
		assertEquals("广州市 广州市", text(eatPlay, R.id.iv_selected_city) + " " + SJLMApp.getAppData(hub).getCity());
		// A fresh city screen is built from the same intent to check that its back button finishes
		// it.
		Activity again = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		click(again, R.id.btn_titlebar_back);
		assertTrue(again.isFinishing());
	}

	@Test
	public void moreSendsASuggestionChecksForAnUpdateClearsTheCacheAndOpensTheSmallPages() throws IOException {
		Activity more = open(R.id.vip_setting);
		click(more, R.id.btn_more_suggestion);
		Activity suggestion = Screens.next(more);
		type(suggestion, R.id.et_suggestion, "希望多些商家");
		click(suggestion, R.id.btn_commit);
		Screens.waitFor(suggestion::isFinishing);
		// The member's suggestions hold exactly the one text sent.
		assertEquals(Arrays.asList("希望多些商家"), member().suggestions);

		// UmengUpdateAgent.checks is a counter that the update tap raises by one.
		int checks = UmengUpdateAgent.checks;
		click(more, R.id.rl_more_update);
		assertEquals(checks + 1, UmengUpdateAgent.checks);
		// A file in the cache directory gives the clear something to remove; the parent
		// directories are made first in case they don't exist yet.
		File cached = new File(DirUtils.cacheDir, "cached.png");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		click(more, R.id.btn_titlebar_clearcache);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		click(more, R.id.rl_more_aboutus);
		Activity about = Screens.next(more);
		assertEquals("当前版本为:1.0", text(about, R.id.textview_version));
		click(about, R.id.button_case_service);
		WebView service = (WebView) Screens.next(about).findViewById(R.id.webView);
		assertEquals(ApiUrls.baseUrl + "protocol.html", Shadows.shadowOf(service).getLastLoadedUrl());
		click(about, R.id.button_dial);
		assertEquals("tel:02000000000", Screens.started(about).getDataString());
		click(about, R.id.btn_titlebar_back);
		assertTrue(about.isFinishing());
		// The hotline screen is built directly, not reached from the about screen.
		Activity hotline = Robolectric.buildActivity(ServiceHotlineActivity.class).setup().get();
		click(hotline, R.id.tv_tel);
		assertEquals("tel:02000000000", Screens.started(hotline).getDataString());
		Activity page = Screens.open(WebViewActivity.class, "url", ApiUrls.baseUrl + "page.html");
		assertEquals(ApiUrls.baseUrl + "page.html", Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void myBillsShowTheCashbackAndCouponsOfAUsedOrder() {
		EatPlayOrders.Order order = usedOrder();
		Activity bills = open(R.id.shopping_my_order);
		AdapterView<?> list = (AdapterView<?>) bills.findViewById(R.id.payorder_listview);
		Screens.waitFor(() -> Screens.items(list).getCount() == 1);
		// The bill row for the used order lists its time, the cashback and coupon amounts, then
		// the day's subtotal. The subtotal repeats the same amounts because this is the day's only
		// order.
		assertEquals(Arrays.asList(order.time, "返利 ", "+20.16", "消费券 ", "+10", "当日小计", "返利 ", "+20.16", "消费券 ", "+10"),
				Screens.rowTexts(list, 0));
	}

	@Test
	public void myPhotosShowInMyCentreAndOneChosenBecomesTheHeadImage() {
		FriendCircle.Photo photo = new FriendCircle.Photo();
		photo.id = 7;
		photo.image = server.imageUrl("picture_7");
		// The photo goes into the server's friend-circle photos for this user, so the centre's
		// grid loads it.
		server.friendCircle.photos(user()).add(photo);
		Activity centre = centre();
		AdapterView<?> grid = (AdapterView<?>) centre.findViewById(R.id.personal_photo_gridview);
		// The grid is checked for both visibility and exactly one item, since it becomes visible
		// only once the photos have loaded.
		Screens.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 1);
		click(centre, R.id.person_info_edit);
		Activity edit = Screens.next(centre);
		Screens.waitFor(() -> text(edit, R.id.ranking_view).length() > 0);
		click(edit, R.id.reddot_view);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从个人相册选择");
		// Choosing from the personal album starts PersonalPhotoActivity for a result. Its chosen
		// row is handed back to the edit screen as that result.
		Intent pick = Screens.startedForResult(edit, PersonalPhotoActivity.class);
		Activity photos = Robolectric.buildActivity(PersonalPhotoActivity.class, pick).setup().get();
		Screens.clickRow(Screens.rows(photos.getWindow().getDecorView(), R.id.photo_wall, 1), 0);
		Shadows.shadowOf(edit).receiveResult(pick, Shadows.shadowOf(photos).getResultCode(), Shadows.shadowOf(photos).getResultIntent());
		click(edit, R.id.clickRight_btn);
		Screens.waitFor(edit::isFinishing);
		// The centre shows that photo's picture as the head.
		centre();
		// The head stored in app data becomes the chosen photo's image URL once the new centre has
		// loaded.
		Screens.waitFor(() -> photo.image.equals(SJLMApp.getAppData(hub).getHead()));
	}
}
