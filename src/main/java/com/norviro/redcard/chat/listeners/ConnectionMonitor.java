/*
 * Listens to the chat connection and schedules a login retry after it closes. Both close callbacks
 * first disconnect through XmppManager, then put a ReconnectTask on a new Timer after
 * reconnectDelay milliseconds; that task loads userName and password from the stored app data into
 * this object and, when login fails, reschedules itself on the same timer. An error whose message
 * contains "conflict" instead sends the user to LoginActivity and finishes all activities without
 * a retry. The remaining callbacks only log.
 */
package com.norviro.redcard.chat.listeners;

import android.content.Intent;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.ui.LoginActivity;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;

import java.util.Timer;

import org.jivesoftware.smack.ConnectionListener;

public class ConnectionMonitor implements ConnectionListener {

	/**
	 * Wait in milliseconds before each login retry, including the ones ReconnectTask schedules for
	 * itself.
	 */
	int reconnectDelay = 2000;
	Timer reconnectTimer;
	String userName;
	String password;

	static {

		// Loading the Smack class by name runs its static initializer; if the class can't be
		// found, the stack trace is printed and this class still loads.
		try {
			@SuppressWarnings("unused")
			Class<?> reconnectionManager = Class.forName("org.jivesoftware.smack.ReconnectionManager");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void connectionClosed() {
		Logger.debug("connectionClosed--->");
		XmppManager.disconnect();
		reconnectTimer = new Timer();
		reconnectTimer.schedule(new ReconnectTask(this), this.reconnectDelay);
	}

	@Override
	public void connectionClosedOnError(Exception e) {

		Logger.debug("connectionClosedOnError--->" + e.getMessage());
		XmppManager.disconnect();
		String message = e.getMessage();
		// A null message skips both checks and falls to the plain retry branch.
		if (message != null && message.contains("conflict")) {
			// 弹出提示框显示被挤下线了
			ToastUtils.show(SJLMApp.getInstance().getTopActivity(), "你已在其它地方登录，请重新登录");
			Intent intent = new Intent(SJLMApp.getInstance().getTopActivity(), LoginActivity.class);
			SJLMApp.getInstance().getTopActivity().startActivity(intent);
			SJLMApp.getInstance().finishAllActivities();
		} else if (message != null && message.contains("Connection timed out")) {
			reconnectTimer = new Timer();
			reconnectTimer.schedule(new ReconnectTask(this), this.reconnectDelay);
			Logger.debug("连接超时，请检查网络连接状况");
		} else {
			reconnectTimer = new Timer();
			reconnectTimer.schedule(new ReconnectTask(this), this.reconnectDelay);
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
		Logger.debug("reconnectingIn--->");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		Logger.debug("reconnectionFailed--->" + e.getMessage());
		e.printStackTrace();
	}

	@Override
	public void reconnectionSuccessful() {
		Logger.debug("reconnectionSuccessful--->");
	}

}
