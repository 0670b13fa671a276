package com.norviro.redcard;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.volley.RequestQueue;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.net.RequestManager;
import com.android.sdksandbox.flags.Flags;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests and the start runner: sets up the device, starts the activity that
 * a screen asked for, lets time pass on the main looper, and reads the texts a screen shows.
 */
public class Screens {

	/**
	 * The device's part: external storage is there, every sound that the app plays is one second
	 * long, and there is no SDK sandbox, so that an activity group can start its activities. Each
	 * test is a new start of the app, with no network queue left from an earlier one.
	 */
	public static void host() {
		stopNetwork();
		ReflectionHelpers.setStaticField(RequestManager.class, "requestQueue", null);
		ReflectionHelpers.setStaticField(RequestManager.class, "imageLoader", null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Nothing of this start of the app reaches the screens of a later one. */
	private static void stopNetwork() {
		RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "requestQueue");
		if (queue != null) {
			queue.cancelAll(request -> true);
			queue.stop();
		}
	}

	/**
	 * The end of each test, as a rule: no network answer is left for the next test's set-up, which
	 * runs the main looper before the next start of the app is there, and what the screens posted
	 * has run.
	 */
	public static TestRule quiet() {
		return new ExternalResource() {
			@Override
			protected void after() {
				stopNetwork();
				// No chat message reaches this start's screens once the next test sets up: a hub
				// going online is let finish first.
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (thread instanceof InitThread) {
						try {
							thread.join();
						} catch (InterruptedException e) {
							throw new AssertionError(e);
						}
					}
				}
				// Nor does the reconnect that a connection dropped on purpose scheduled.
				Object monitor = ReflectionHelpers.getStaticField(XmppManager.class, "connectionListener");
				Timer reconnect = monitor == null ? null : ReflectionHelpers.getField(monitor, "reconnectTimer");
				if (reconnect != null) {
					reconnect.cancel();
				}
				XmppManager.disconnect();
				idle(0);
			}
		};
	}

	/** Starts the activity that the given one started last, or returns null if it started none. */
	public static Activity next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs the main looper, its clock going with the wall clock, until the condition holds, as a
	 * screen waits for the network.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle(20);
		}
	}

	/**
	 * Waits until every request that the screens have sent is answered, as when a page that asks
	 * for its first rows more than once is to be used.
	 */
	public static void answered() {
		waitFor(() -> {
			RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "requestQueue");
			return queue == null || ReflectionHelpers.<Set<?>>getField(queue, "mCurrentRequests").isEmpty();
		});
	}

	/** A finger's drag on a view, straight up or down from one height to another. */
	public static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		idle(0);
	}

	/** The view of a host's fragment, by its tag. */
	public static View page(FragmentActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment.getView();
	}

	/** Waits until a list shows the given number of rows. */
	public static AdapterView<?> rows(View root, int id, int count) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Taps a row of a list. */
	public static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list), position, position);
		idle(0);
	}

	/** The intent of the activity that a screen started last. */
	public static Intent started(Activity from) {
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** The adapter of a list's own rows, without the header and footer it may add. */
	public static ListAdapter items(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Scrolls a list to its end and pulls it up, as a user asks for more. */
	public static void pullUpAtTheEnd(AdapterView<?> list) {
		pullUpAtTheEnd(list, list);
	}

	/** Scrolls a list to its end and pulls up the view that holds it (or the list itself). */
	public static void pullUpAtTheEnd(View pulled, AdapterView<?> list) {
		for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
			((AbsListView) list).scrollListBy(list.getHeight());
			idle(50);
		}
		drag(pulled, (pulled == list ? list.getHeight() : list.getBottom()) - 10, -300);
	}

	/** Shows page index of a screen's SYBViewPager and gives the page's view. */
	public static View tab(Activity activity, int pagerId, int index) {
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(pagerId)).getChildAt(1);
		pager.setCurrentItem(index);
		idle(100);
		List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pages");
		return pages.get(index);
	}

	/** Waits for a screen to start an activity of the type for a result, and gives its intent. */
	public static Intent startedForResult(Activity from, Class<? extends Activity> type) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null;) {
				if (next.intent.getComponent().getClassName().equals(type.getName())) {
					found[0] = next.intent;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The camera's picture, a red one, taken from a chat's camera button into temp.jpg, where the chats ask for it. */
	public static void photograph(Activity chat, int button) throws IOException {
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Users.click(chat, button);
		Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}

	/** Two seconds held on a chat's talk view; the microphone's recording is some bytes in the chat's voice file. */
	public static void holdToTalk(Activity chat, View talk) throws Exception {
		int[] at = new int[2];
		talk.getLocationInWindow(at);
		long time = SystemClock.uptimeMillis();
		chat.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		Files.write(new File((String) ReflectionHelpers.getField(chat, "voiceFilePath")).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', 1, 2, 3});
		Thread.sleep(2000);
		chat.onTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
	}

	/** The popup window shown last. */
	public static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Starts an activity with one extra, as its callers open it. */
	public static Activity open(Class<? extends Activity> type, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The text a text view of a screen shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view under root that shows the text, as a dialog's button. */
	public static void clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
		idle(0);
	}

	/** The texts that row position of a list shows, in layout order. */
	public static List<String> rowTexts(AdapterView<?> list, int position) {
		List<String> out = new ArrayList<String>();
		collect(items(list).getView(position, null, (ViewGroup) list), out, false);
		return out;
	}

	/** The texts of the visible text views on screen, in layout order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible text views under a view, a dialog's say. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out, true);
		return out;
	}

	private static void collect(View view, List<String> out, boolean shown) {
		if (view.getVisibility() != View.VISIBLE || shown && !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				out.add(text.toString());
			} else if (hint != null && hint.length() > 0) {
				out.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out, shown);
			}
		}
	}
}
