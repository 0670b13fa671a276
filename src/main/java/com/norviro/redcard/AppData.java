/*
 * Wraps the app's private preferences file (Prefs.NAME) in typed getters and setters for the
 * signed-in account, the saved location and the new-message switches. Each setter writes its key
 * with commit() at once. Each getter reads its key back, falling back to a default when the key
 * was never written. The only field is the preferences handle. SJLMApp.getAppData builds one
 * instance on the application context, caches it, and hands it to every screen that asks.
 */
package com.norviro.redcard;

import android.content.Context;
import android.content.SharedPreferences;

import com.norviro.redcard.utils.Prefs;

/**
 * The signed-in user and the app's switches, each read from and written to the app's preferences
 * at once, so they are kept across restarts.
 */
public class AppData {
	private final SharedPreferences prefs;

	/**
	 * Package-private: instances come from SJLMApp.getAppData, which passes the application and
	 * caches the result.
	 */
	AppData(Context context) {
		// MODE_PRIVATE keeps the file readable by this app only.
		prefs = context.getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", "");
	}

	public void setUserId(String userId) {
		// commit() writes synchronously, so the value is on disk before the setter returns; each
		// setter here does the same.
		prefs.edit().putString("userId", userId).commit();
	}

	public String getAccesstoken() {
		return prefs.getString("accesstoken", "");
	}

	public void setAccesstoken(String accesstoken) {
		prefs.edit().putString("accesstoken", accesstoken).commit();
	}

	public int getAccountType() {
		return prefs.getInt("accountType", 0);
	}

	public void setAccountType(int accountType) {
		prefs.edit().putInt("accountType", accountType).commit();
	}

	public void setLogin(boolean login) {
		prefs.edit().putBoolean("login", login).commit();
	}

	public String getLogin_name() {
		return prefs.getString("login_name", "");
	}

	public void setLogin_name(String login_name) {
		prefs.edit().putString("login_name", login_name).commit();
	}

	public String getLogin_pwd() {
		return prefs.getString("login_pwd", "");
	}

	public void setLogin_pwd(String login_pwd) {
		prefs.edit().putString("login_pwd", login_pwd).commit();
	}

	public void setRemeberPwd(boolean remeberPwd) {
		prefs.edit().putBoolean("remeberPwd", remeberPwd).commit();
	}

	/** Read back by Prefs.isFirstRun. */
	public void setIsfirstrun(boolean isfirstrun) {
		prefs.edit().putBoolean(Prefs.FIRST_RUN, isfirstrun).commit();
	}

	public String getHead() {
		return prefs.getString("head", "");
	}

	public void setHead(String head) {
		prefs.edit().putString("head", head).commit();
	}

	public String getCity() {
		return prefs.getString("city", "");
	}

	public void setCity(String city) {
		prefs.edit().putString("city", city).commit();
	}

	public String getCityCode() {
		return prefs.getString("cityCode", "");
	}

	public void setCityCode(String cityCode) {
		prefs.edit().putString("cityCode", cityCode).commit();
	}

	public String getAddress() {
		return prefs.getString("address", "");
	}

	public void setAddress(String address) {
		prefs.edit().putString("address", address).commit();
	}

	public void setStreet(String street) {
		prefs.edit().putString("street", street).commit();
	}

	public String getDistrict() {
		return prefs.getString("district", "");
	}

	public void setDistrict(String district) {
		prefs.edit().putString("district", district).commit();
	}

	public double getLongitude() {
		// SharedPreferences has no double type, so coordinates are kept as their IEEE 754 bit
		// pattern in a long; the default 0 decodes to 0.0.
		return Double.longBitsToDouble(prefs.getLong("longitude", 0));
	}

	public void setLongitude(double longitude) {
		// doubleToLongBits keeps every bit, so a value such as 113.264385 reads back exactly,
		// which storing it as a float would not.
		prefs.edit().putLong("longitude", Double.doubleToLongBits(longitude)).commit();
	}

	public double getLatitude() {
		return Double.longBitsToDouble(prefs.getLong("latitude", 0));
	}

	public void setLatitude(double latitude) {
		prefs.edit().putLong("latitude", Double.doubleToLongBits(latitude)).commit();
	}

	/** 1 plays a sound for a new message, 0 doesn't. */
	public int getVoice_but() {
		// Defaults to 1, so sound is on until the user switches it off; vibration below works the
		// same way.
		return prefs.getInt("voice_but", 1);
	}

	public void setVoice_but(int voice_but) {
		prefs.edit().putInt("voice_but", voice_but).commit();
	}

	/** 1 vibrates for a new message, 0 doesn't. */
	public int getVibrate_but() {
		return prefs.getInt("vibrate_but", 1);
	}

	public void setVibrate_but(int vibrate_but) {
		prefs.edit().putInt("vibrate_but", vibrate_but).commit();
	}
}
