package com.norviro.redcard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The application: holds the open activities, the emoji map and the values that screens share.
 */
public class SJLMApp extends Application {
	/**
	 * Set in onCreate and null until then, so getInstance must not be relied on before the
	 * application object is created.
	 */
	private static SJLMApp instance;

	/** Messages received while no chat screen was open; the hub shows them as a badge. */
	public static int offlineMessageCount = 0;
	/** Emojis on one page of the emoji pager; the next cell is the delete key. */
	public static int pageSize = 20;
	/** Set by the pay screens: -1 and -2 ask the order screen to refresh its pending state. */
	public static int pendingCount = 0;
	/** Province, city and area codes of the selected region. */
	public static String provinceCode = "";
	public static String cityCode = "";
	public static String areaCode = "";

	/**
	 * Newest activity is on top; an entry stays until removeActivity or finishAllActivities takes
	 * it out.
	 */
	private final Stack<Activity> activities = new Stack<Activity>();
	private AppData appData;
	private Map<String, Integer> emojiMap;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SJLMApp getInstance() {
		return instance;
	}

	/**
	 * The signed-in user's data and the app's settings, kept across restarts.
	 */
	public static AppData getAppData(Context context) {
		// The cast requires the manifest's application class to be SJLMApp. AppData is built on
		// the first call and reused afterwards.
		SJLMApp app = (SJLMApp) context.getApplicationContext();
		if (app.appData == null) {
			app.appData = new AppData(app);
		}
		return app.appData;
	}

	/**
	 * "[f000]" to the drawable f_static_000, in order, for each emoji that the app ships.
	 */
	public Map<String, Integer> getEmojiMap() {
		if (emojiMap == null) {
			emojiMap = new LinkedHashMap<String, Integer>();
			// There is no upper bound: the scan stops at the first missing index, so a gap in
			// numbering hides every emoji after it. Example: f_static_000 to f_static_042 give 43
			// entries, [f000] to [f042].
			for (int i = 0;; i++) {
				int resId = getResources().getIdentifier(String.format("f_static_%03d", i), "drawable", getPackageName());
				if (resId == 0) {
					break;
				}
				emojiMap.put(String.format("[f%03d]", i), resId);
			}
		}
		return emojiMap;
	}

	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.peek();
	}

	public void finishAllActivities() {
		while (!activities.isEmpty()) {
			// Each activity is popped before finish is called, so the stack is empty when the loop
			// ends.
			activities.pop().finish();
		}
	}
}
