/*
 * Robolectric tests of the signed-in hub, each of which signs in a fresh phone number through
 * Users, drives views with the click and type helpers and the Screens waits, and checks results
 * against the in-process server held by AppTest. The phone is set anew before every test, so every
 * test works with its own account on the shared server. Most checks wait on asynchronous work:
 * server replies, the countdown, pushes and the scanner's decoding. Screens.idle and
 * Screens.waitFor move the main looper forward until that work shows up.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.chat.listeners.IncomingChatListener;
import com.norviro.redcard.chat.ui.ChatActivity;
import com.norviro.redcard.chat.ui.PushActivity;
import com.norviro.redcard.eatplay.ui.ESearchActivity;
import com.norviro.redcard.eatplay.ui.EatPlayActivity;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.ui.SetPayPwdActivity;
import com.norviro.redcard.ui.VIPCenterActivity;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import redcard.server.Accounts;

import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hub after login: home info and its countdown, my QR code, the hub's buttons, pushes, the
 * QR scanner and the three-page NewMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest extends AppTest {
	/**
	 * Reset in setUp, so no test sees another test's account.
	 */
	private String phone;

	@Before
	public void setUp() {
		phone = Users.newPhone();
	}

	/**
	 * Turns the countdown's "hh:mm:ss" into seconds, for example "01:02:03" gives 3600 + 120 + 3 =
	 * 3723; input with fewer than three parts or non-numeric parts throws.
	 */
	private static int seconds(String hhmmss) {
		String[] parts = hhmmss.split(":");
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
	}

	@Test
	public void theHubShowsTheRankingKeepsTheHomeInfoAndCountsDown() {
		MainActivity hub = Users.signedIn(phone, "secret1");
		// The rank text arrives after the hub is up, so the assertions below wait for it first.
		Screens.waitFor(() -> text(hub, R.id.tv_rank_text).length() > 0);
		Accounts.User user = server.accounts.byPhone(phone);
		// The city rank passes the city code to the server's rank, and the national rank passes
		// null.
		assertEquals("同城第" + server.accounts.rank(user, "440300") + "名", text(hub, R.id.tv_rank_text));
		assertEquals("全国第" + server.accounts.rank(user, null) + "名", hub.totalRankingText);
		assertEquals(server.imageUrl("head_" + user.userCode), SJLMApp.getAppData(hub).getHead());
		assertEquals("440300", SJLMApp.getAppData(hub).getCityCode());

		Screens.waitFor(() -> text(hub, R.id.tv_rank_num).length() > 0);
		String first = text(hub, R.id.tv_rank_num);
		// The first countdown value must lie in (0, 24 h]; the next lines wait for it to change
		// and require the new value to be smaller, which shows it counts down.
		assertTrue(first, seconds(first) > 0 && seconds(first) <= 24 * 3600);
		Screens.waitFor(() -> !first.equals(text(hub, R.id.tv_rank_num)));
		assertTrue(seconds(text(hub, R.id.tv_rank_num)) < seconds(first));
	}

	@Test
	public void myQrCodeHoldsMyIdWithTheLogoAtItsCentre() throws Exception {
		MainActivity hub = Users.signedIn(phone, "secret1");
		click(hub, R.id.qrcode);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The cast assumes the dialog's ImageView holds a BitmapDrawable; any other drawable fails
		// the test here.
		Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		int width = qr.getWidth();
		int height = qr.getHeight();
		int[] pixels = new int[width * height];
		qr.getPixels(pixels, 0, width, 0, 0, width, height);
		// The dialog's picture is the code alone, with nothing round it.
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
		// The decoded text must match QrCodeUtils.encode of the user's code with 0 as its second
		// argument.
		assertEquals(QrCodeUtils.encode(server.accounts.byPhone(phone).userCode, 0), decoded);
		Bitmap logo = BitmapFactory.decodeResource(hub.getResources(), R.drawable.qrlogo);
		// The logo's centre pixel must equal the code's centre pixel, which holds only if the logo
		// is drawn over the middle of the code.
		assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), qr.getPixel(width / 2, height / 2));
	}

	@Test
	public void theHubButtonsOpenTheirScreensTheRankTurnsAndTwoBacksEndTheApp() {
		MainActivity hub = Users.signedIn(phone, "secret1");
		// Pairs each button id with the activity class it should open; btn_chat and btn_rank both
		// open ChatActivity and differ only in its "what" extra.
		Object[][] buttons = {
				{R.id.btn_eat_paly, EatPlayActivity.class}, {R.id.btn_vip_store, VipStoreActivity.class},
				{R.id.btn_chat, ChatActivity.class}, {R.id.btn_rank, ChatActivity.class},
				{R.id.btn_vip_center, VIPCenterActivity.class}, {R.id.layout_search, ESearchActivity.class}};
		for (Object[] button : buttons) {
			click(hub, (Integer) button[0]);
			Activity opened = Screens.next(hub);
			assertEquals(button[1], opened.getClass());
			if (opened instanceof ChatActivity) {
				assertEquals((Integer) button[0] == R.id.btn_chat ? "Chat" : "Rank", opened.getIntent().getStringExtra("what"));
			}
		}

		Screens.waitFor(() -> text(hub, R.id.tv_rank_text).length() > 0);
		click(hub, R.id.rank);
		// After the rank tap, two seconds of looper time pass before the rank line must show the
		// national ranking.
		Screens.idle(2000);
		assertEquals(hub.totalRankingText, text(hub, R.id.tv_rank_text));

		// The first back press only shows the toast, and the process is killed only on the second
		// press.
		hub.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		hub.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aPushIsStoredCountedNotifiedAndListedAndOpeningChatClearsTheCount() {
		MainActivity hub = Users.signedIn(phone, "secret1");
		// The hub has settled: 200 ms after it resumed, it hid the circle.
		Screens.idle(300);
		// Takes a baseline because unreadCount is static, so the wait below checks for exactly one
		// more than whatever was already counted.
		int unread = IncomingChatListener.unreadCount;
		// Setting the pay password is an event on which the server pushes a notice.
		Activity pay = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
		type(pay, R.id.et_loginpwd, "secret1");
		type(pay, R.id.et_paypwd, "paypw1");
		type(pay, R.id.et_paypwd_again, "paypw1");
		click(pay, R.id.btn_setup);

		// The count goes up once the push is stored.
		Screens.waitFor(() -> IncomingChatListener.unreadCount == unread + 1);
		assertEquals(1, new ChatDao(hub).getPushMsgs(SJLMApp.getAppData(hub).getUserId(), "5").size());
		Screens.waitFor(() -> hub.findViewById(R.id.chat_roatting).getVisibility() == View.VISIBLE);
		assertTrue(SJLMApp.offlineMessageCount > 0);

		NotificationManager manager = (NotificationManager) hub.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notifications = Shadows.shadowOf(manager).getAllNotifications();
		// The newest notification is taken, since earlier ones may already be in the list.
		Notification notice = notifications.get(notifications.size() - 1);
		assertEquals("账户安全@您的支付密码已设置", notice.tickerText.toString());
		// Starts PushActivity from the notification's saved intent, the same intent a tap on the
		// notice would open.
		Intent open = Shadows.shadowOf(notice.contentIntent).getSavedIntent();
		Activity push = Robolectric.buildActivity(PushActivity.class, open).setup().get();
		ListView list = (ListView) push.findViewById(R.id.lv_ad_push);
		assertEquals(1, list.getAdapter().getCount());
		// Gives the list time to build its rows before their texts are read.
		Screens.idle(100);
		List<String> texts = Screens.texts(push);
		assertTrue(texts.toString(), texts.contains("账户安全") && texts.contains("您的支付密码已设置"));

		// Opening chat must reset the offline count to 0 and hide the hub's circle.
		click(hub, R.id.btn_chat);
		Screens.idle(300);
		assertEquals(0, SJLMApp.offlineMessageCount);
		assertEquals(View.INVISIBLE, hub.findViewById(R.id.chat_roatting).getVisibility());
	}

	/** Starts the scanner on a camera whose frames are the given picture; the surface comes up. */
	private static ActivityController<MipcaActivityCapture> scan(Bitmap picture) throws Exception {
		// Writes the picture as a PNG temp file, removed when the JVM exits; PNG is lossless, so
		// 100 changes nothing in the pixels.
		File file = File.createTempFile("camera", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Set before building the activity, so the scanner started on the next line reads this
		// file's path.
		System.setProperty("redcard.camera.picture", file.getPath());
		ActivityController<MipcaActivityCapture> scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		SurfaceView preview = (SurfaceView) scanner.get().findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric's fake surface holder does not fire its callbacks, so surfaceCreated is
		// called on each registered one by hand to let the scanner start.
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return scanner;
	}

	@Test
	public void theScannerHandsBackTheCodeOfTheCameraPictureAndNothingWithoutOne() throws Exception {
		String text = QrCodeUtils.encode("13900000001", 0);
		// Encodes the same kind of text the app produces into a 300-pixel code, which should then
		// come back unchanged in the "result" extra.
		ActivityController<MipcaActivityCapture> scanner = scan(QrCodeEncoder.createQrCode(text, 300));
		Screens.waitFor(() -> scanner.get().isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner.get()).getResultCode());
		assertEquals(text, Shadows.shadowOf(scanner.get()).getResultIntent().getStringExtra("result"));

		Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		ActivityController<MipcaActivityCapture> nothing = scan(blank);
		// Gives about one second of both real time and looper time, so background decoding has a
		// chance to finish before the test concludes that a blank frame yields nothing.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			Screens.idle(100);
		}
		assertFalse(nothing.get().isFinishing());
		assertNull(Shadows.shadowOf(nothing.get()).getResultIntent());
		// Pauses the scanner, which never finished by itself.
		nothing.pause();
	}

	@Test
	public void newMainOpensOnTheHubBetweenEatPlayAndTheMall() {
		Users.signedIn(phone, "secret1");
		// Signs in first, so NewMainActivity starts with a session in place.
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		ViewPager pager = main.pager;
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The local activity ids "1", "2" and "3" are the pages from left to right.
		assertTrue(main.getLocalActivityManager().getActivity("1") instanceof EatPlayActivity);
		assertTrue(main.getLocalActivityManager().getActivity("2") instanceof MainActivity);
		assertTrue(main.getLocalActivityManager().getActivity("3") instanceof VipStoreActivity);
		// A swipe doesn't turn the page; the page changes only when asked.
		long now = SystemClock.uptimeMillis();
		// A 280-pixel leftward drag over 100 ms would turn an ordinary ViewPager to the next page,
		// but here the current item must stay 1.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 200, 0));
		Screens.idle(1000);
		assertEquals(1, pager.getCurrentItem());
		// A page change made in code must still take effect.
		pager.setCurrentItem(2);
		Screens.idle(1000);
		assertEquals(2, pager.getCurrentItem());
	}
}
