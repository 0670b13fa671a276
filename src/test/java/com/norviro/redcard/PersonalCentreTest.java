package com.norviro.redcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import redcard.server.Accounts;
import redcard.server.Members;
import redcard.server.StubServer;

import static com.norviro.redcard.Screens.text;
import static com.norviro.redcard.Users.click;
import static com.norviro.redcard.Users.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal centre: my info, bank cards, withdrawals, show orders and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
	private StubServer server;
	private String phone;
	private MainActivity hub;

	@Before
	public void setUp() {
		Screens.host();
		server = TestServer.get();
		phone = Users.newPhone();
		hub = Users.signedIn(phone, "secret1");
	}

	private Accounts.User user() {
		return server.accounts.byPhone(phone);
	}

	private Members.Member member() {
		return server.members.member(user());
	}

	/** The personal centre, opened from the hub, once its shop page shows the account. */
	private Activity centre() {
		click(hub, R.id.btn_vip_center);
		Activity centre = Screens.next(hub);
		Screens.waitFor(() -> text(centre, R.id.shopping_account_money).length() > 0);
		return centre;
	}

	/** Taps a button of the personal centre and gives the screen it opens. */
	private Activity open(int button) {
		Activity centre = centre();
		click(centre, button);
		return Screens.next(centre);
	}

	@Test
	public void myInfoShowsAndIsEditedWithAHeadImageFromAPictureFile() throws IOException {
		user().rebateAccount = 88.5;
		Activity centre = centre();
		assertEquals("88.50", text(centre, R.id.shopping_account_money));
		assertEquals("全国第" + server.accounts.rank(user(), null) + "名", text(centre, R.id.personal_info_comprehensiverank));

		click(centre, R.id.person_info_edit);
		Activity edit = Screens.next(centre);
		Screens.waitFor(() -> text(edit, R.id.ranking_view).length() > 0);
		type(edit, R.id.name_view, "小红");
		type(edit, R.id.job_view, "厨师");
		click(edit, R.id.gender_click_view);
		AdapterView<?> sexes = (AdapterView<?>) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.list_sex);
		Screens.clickRow(sexes, 1);
		assertEquals("女", text(edit, R.id.gender_click_view));

		click(edit, R.id.reddot_view);
		Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		File picture = File.createTempFile("head", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(480, 480, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath())));
		click(edit, R.id.clickRight_btn);
		Screens.waitFor(edit::isFinishing);

		assertEquals("小红", user().name);
		assertEquals(1, user().sex);
		assertEquals("厨师", member().profile.get("job"));
		assertTrue(BitmapFactory.decodeByteArray(server.images.get(member().head), 0, server.images.get(member().head).length) != null);
		Activity again = centre();
		Screens.waitFor(() -> text(again, R.id.personal_info_job).length() > 0);
		assertEquals("小红", text(again, R.id.personal_info_name));
		assertEquals("女", text(again, R.id.personal_info_sex));
		assertEquals("厨师", text(again, R.id.personal_info_job));
	}
}
