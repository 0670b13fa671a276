package com.norviro.redcard.chat.listeners;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.PasswordEncoder;

import java.util.TimerTask;

import org.jivesoftware.smack.XMPPException;

/**
 * One login attempt. On failure it schedules itself again with the same delay, with no limit on
 * retries.
 */
class ReconnectTask extends TimerTask
{

    final ConnectionMonitor monitor;

    ReconnectTask(ConnectionMonitor connectionmonitor)
    {
        super();
        monitor = connectionmonitor;
    }

    @Override
	public void run()
    {
        monitor.userName = SJLMApp.getAppData(SJLMApp.getInstance()).getUserId();
        monitor.password = SJLMApp.getAppData(SJLMApp.getInstance()).getLogin_pwd();

        // Without a stored user id and password there is no retry, so reconnecting stops for good.
        if (monitor.userName == null || monitor.password == null)
            return;
        Logger.debug( "TaxiConnectionListener", "嘗試登錄");
        try {
            // The bare user id (the chat server takes no domain in the name), with resource
            // "Android". The password is encoded together with a fixed suffix before it is sent.
            XmppManager.getConnectedConnection().login(String.valueOf(monitor.userName), PasswordEncoder.encode((new StringBuilder(String.valueOf(monitor.password))).append("PASSWORD_SALT_PLACEHOLDER").toString()), "Android");
            Logger.info("openfire登录成功" + XmppManager.getConnectedConnection().getUser());
            XmppManager.setPresenceState(0);
        } catch (XMPPException e) {
        	XmppManager.disconnect();
            // Reuses the monitor's current timer. The timer lets this happen because the task that
            // fails is a new ReconnectTask, not the one already run.
            monitor.reconnectTimer.schedule(new ReconnectTask(monitor), monitor.reconnectDelay);
        }
    }
}
