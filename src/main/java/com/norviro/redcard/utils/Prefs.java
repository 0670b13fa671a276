/*
 * Wraps one private SharedPreferences file named NAME: every reader and writer opens it through
 * get, and writes go to disk at once.
 */
package com.norviro.redcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in the one file that the app data uses too.
 */
public class Prefs {
	public static final String NAME = "redcard";
	/** Set false by the guide's last page. */
	public static final String FIRST_RUN = "isfirstrun";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * With nothing stored the default true applies, so a fresh install counts as a first run.
	 */
	public static boolean isFirstRun(Context context) {
		return get(context).getBoolean(FIRST_RUN, true);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	/**
	 * commit writes synchronously, so a read right after this call sees the value; putString does
	 * the same.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}
}
