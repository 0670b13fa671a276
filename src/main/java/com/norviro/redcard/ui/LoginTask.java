package com.norviro.redcard.ui;

import android.content.Intent;

import com.norviro.redcard.MainActivity;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.PasswordEncoder;

/**
 * 登录聊天服务器并保存登录信息
 */
class LoginTask implements Runnable {
	/**
	 * Runs after the server accepted the login: signs the user in to chat, keeps the session in
	 * the app data and opens the main screen.
	 */
	final LoginActivity activity;
	private final String userCode;
	private final String accessToken;
	/**
	 * Stored as given once chat login succeeds.
	 */
	private final int accountType;

	LoginTask(LoginActivity activity, String userCode, String accessToken, int accountType) {
		this.activity = activity;
		this.userCode = userCode;
		this.accessToken = accessToken;
		this.accountType = accountType;
	}

	@Override
	public void run() {
		// Message 1 goes first so the loading dialog shows while the login blocks.
		activity.handler.sendEmptyMessage(1);
		try {
			// The chat account is the user code; its password is the encoded one the login sent.
			// No presence is sent here: the main screen goes online once its chat listener is set.
			XmppManager.getConnectedConnection().login(userCode,
					PasswordEncoder.encode(activity.password + "PASSWORD_SALT_PLACEHOLDER"), "Android");
		} catch (Exception e) {
			// Refused, or no connection to the chat server.
			Logger.error("xmpp login: " + e);
			// The connection is dropped before the failure message goes out.
			XmppManager.disconnect();
			activity.handler.sendEmptyMessage(2);
			return;
		}
		// Session data is saved only after the chat login succeeded; setLogin(true) comes last.
		SJLMApp.getAppData(activity).setUserId(userCode);
		SJLMApp.getAppData(activity).setAccesstoken(accessToken);
		SJLMApp.getAppData(activity).setAccountType(accountType);
		SJLMApp.getAppData(activity).setLogin(true);
		// Queued after message 1, so the dialog it shows is there to close.
		activity.handler.post(() -> activity.loadingDialog.dismiss());
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finished, so Back from the main screen does not return to the login screen.
		activity.finish();
	}
}
