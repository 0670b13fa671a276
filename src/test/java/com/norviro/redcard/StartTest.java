/*
 * Robolectric tests of the start screens. splashThen builds StartActivity, checks that it waits,
 * lets 2000 ms pass and returns the activity it then started. The first-run flag in the app data
 * decides where the splash goes: through the four-page guide to login, or straight to login. The
 * last test checks which stored login fields LoginActivity fills in.
 */
package com.norviro.redcard;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.norviro.redcard.ui.LoginActivity;
import com.norviro.redcard.ui.StartActivity;
import com.norviro.redcard.ui.StartFirstActivity;
import com.norviro.redcard.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start path: splash, first-run guide, login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final TestRule quiet = Screens.quiet();

	private Activity splashThen() {
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Right after setup nothing has been started yet, so a splash that moved on at once would
		// fail here.
		assertNull("the splash waits before it moves on", Screens.next(splash));
		Screens.idle(2000);
		assertTrue(splash.isFinishing());
		return Screens.next(splash);
	}

	@Test
	public void firstRunGoesFromSplashThroughGuideToLogin() {
		Activity guide = splashThen();
		assertTrue(guide instanceof StartFirstActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages, and the end button is tapped only after moving
		// there and idling.
		pager.setCurrentItem(3);
		Screens.idle(1000);
		guide.findViewById(R.id.btn_end).performClick();
		assertTrue(Screens.next(guide) instanceof LoginActivity);
		// Finishing the guide clears the first-run flag, so later starts skip the guide.
		assertFalse(Prefs.isFirstRun(guide));
	}

	@Test
	public void laterRunsGoFromSplashToLogin() {
		// With the first-run flag cleared, the splash goes straight to login and opens it with
		// needLogin set.
		SJLMApp.getAppData(RuntimeEnvironment.getApplication()).setIsfirstrun(false);
		Activity login = splashThen();
		assertTrue(login instanceof LoginActivity);
		assertTrue(login.getIntent().getBooleanExtra("needLogin", false));
	}

	@Test
	public void loginShowsTheRememberedPhoneAndPasswordOnlyWhenRemembered() {
		Prefs.putString(RuntimeEnvironment.getApplication(), "phoneNum", "13800000001");
		Prefs.putString(RuntimeEnvironment.getApplication(), "password", "secret1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_userlogin_phone)).getText().toString());
		// The stored phone is shown, but the stored password stays out of the field until the
		// remember row is clicked below.
		assertEquals("", ((EditText) login.findViewById(R.id.et_userlogin_password)).getText().toString());

		login.findViewById(R.id.ll_userlogin_remember).performClick();
		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("secret1", ((EditText) again.findViewById(R.id.et_userlogin_password)).getText().toString());
	}
}
