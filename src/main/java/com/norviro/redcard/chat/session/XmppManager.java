/*
 * Keeps one shared static Smack XMPP connection and also turns chat text into spans with emoji
 * images. getConnectedConnection and setPresenceState open the connection on demand through
 * connect, which requires TLS with certificate checks. disconnect removes the listener, closes the
 * link and clears the field, so the next access connects anew. setPresenceState maps an integer
 * code to presence packets, and only code 0 registers the ConnectionMonitor that disconnect later
 * removes. buildEmotionText scans for bracketed tokens and swaps known ones for bitmaps from the
 * application's emoji map.
 */
package com.norviro.redcard.chat.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.norviro.redcard.AppConfig;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.listeners.ConnectionMonitor;
import com.norviro.redcard.utils.Logger;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Type;
import org.jivesoftware.smack.util.StringUtils;

public class XmppManager {
    /**
     * Matches the shortest non-whitespace run between square brackets, such as "[smile]" in
     * "hi[smile]".
     */
    private static final Pattern EMOTION_PATTERN = Pattern
            .compile("\\[(\\S+?)\\]");
    /**
     * Null before the first connect and after disconnect, and it can hold an unconnected object if
     * connect threw.
     */
    private static XMPPConnection connection = null;// 连接对象
    /**
     * Replaced every time state 0 is set, removing the old instance first, so this code keeps at
     * most one registered.
     */
    static ConnectionMonitor connectionListener;


    public static CharSequence buildEmotionText(Context context, String emotion,
                                                boolean shrinkIcon) {

        // Text that both starts with "[" and ends with "]" gets a trailing space, so "[smile]"
        // becomes "[smile] " and the span ends before the text does.
        String content = emotion.startsWith("[") && emotion.endsWith("]")
                ? emotion + " " : emotion;
        SpannableString spannableString = SpannableString.valueOf(content);
        Matcher localMatcher = EMOTION_PATTERN.matcher(spannableString);
        while (localMatcher.find()) {
            String str2 = localMatcher.group(0);
            int start = localMatcher.start();
            int end = localMatcher.end();
            // Only matches shorter than 8 characters, brackets included, are looked up: "[smile]"
            // is 7 and qualifies, "[laughs]" is 8 and stays text.
            if (end - start < 8) {
                // The whole match is the lookup key, so keys in the emoji map include their
                // brackets.
                if (SJLMApp.getInstance().getEmojiMap().containsKey(str2)) {
                    int resId = SJLMApp.getInstance().getEmojiMap().get(str2);
                    Bitmap localBitmap = BitmapFactory.decodeResource(
                            context.getResources(), resId);
                    if (null != localBitmap) {
                        // Scales the icon to about 30 pixels; otherwise the resource's own size is
                        // kept.
                        if (shrinkIcon) {
                            float f = 30;
                            int dw = localBitmap.getHeight();
                            int dh = localBitmap.getHeight();
                            Matrix matrix = new Matrix();
                            matrix.postScale(f / dw, f / dh);
                            localBitmap = Bitmap.createBitmap(localBitmap, 0, 0,
                                    dh, dw, matrix, true);
                        }

                        ImageSpan span = new ImageSpan(context, localBitmap,
                                ImageSpan.ALIGN_BASELINE);
                        // Exclusive bounds keep text typed at either edge of the token out of the
                        // image span.
                        spannableString.setSpan(span, start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * A null field triggers connect, and if that attempt leaves the connection unconnected the
     * second check retries once, so an unconnected object can still be returned.
     */
    public static XMPPConnection getConnectedConnection() {
        if (connection == null) {
            connect();
        }
        if (connection != null && !connection.isConnected()) {
            connect();
        }

        return connection;
    }

    /**
     * 设置在线状态
     *
     * @param state 0在线 1Q我吧 2忙碌 3离开 4隐身 5离线
     */
    public static void setPresenceState(int state) {

        if (connection == null) {
            connect();
        }
        // Unlike getConnectedConnection, an existing but disconnected connection is not reopened
        // here; the method logs and returns.
        if (connection == null || !connection.isConnected()) {
            Logger.debug("state设置失败，未连接");
            return;
        }

        // Codes outside 0 to 5 match no case and send nothing.
        switch (state) {
            case 0: {
                Presence presence = new Presence(Type.available);
                connection.sendPacket(presence);
                Logger.debug("state设置在线");
                // Besides announcing availability, state 0 swaps in a new ConnectionMonitor.
                connection.removeConnectionListener(connectionListener);
                connectionListener = new ConnectionMonitor();
                connection.addConnectionListener(connectionListener);
                break;
            }
            case 1: {
                Presence presence = new Presence(Type.available);

                // Modes chat, dnd and away keep the type available and only change the shown
                // status.
                presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.chat);
                connection.sendPacket(presence);
                Logger.debug("state设置Q我吧");
                Logger.debug("presence.toXML()" + presence.toXML());
                break;
            }
            case 2: {
                Presence presence = new Presence(Type.available);
                presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.dnd);
                connection.sendPacket(presence);
                Logger.debug("state设置忙碌");
                Logger.debug("presence.toXML()" + presence.toXML());
                break;
            }
            case 3: {
                Presence presence = new Presence(Type.available);
                presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.away);
                connection.sendPacket(presence);
                Logger.debug("state设置离开");
                Logger.debug("presence.toXML()" + presence.toXML());
                break;
            }
            case 4: {
                // 先给所有好友发送离线的presence，然后再给自己发送隐身的presence
                Collection<RosterEntry> rosterEntries = connection.getRoster()
                        .getEntries();
                // Each roster contact gets its own unavailable packet addressed to them, while the
                // connection itself stays open.
                for (RosterEntry entry : rosterEntries) {
                    Presence presence = new Presence(Type.unavailable);
                    presence.setPacketID("ID_NOT_AVAILABLE");
                    presence.setFrom(connection.getUser());
                    presence.setTo(entry.getUser());
                    connection.sendPacket(presence);
                    Logger.debug("presence.toXML()" + presence.toXML());
                }
                Presence presence = new Presence(Type.unavailable);
                presence.setPacketID("ID_NOT_AVAILABLE");
                presence.setFrom(connection.getUser());
                // parseBareAddress drops the resource, so "alice@host/phone" becomes "alice@host"
                // for the final packet to the user's own account.
                presence.setTo(StringUtils.parseBareAddress(connection.getUser()));
                connection.sendPacket(presence);
                Logger.debug("state设置隐身");
                break;
            }
            case 5: {
                // One unavailable presence with no recipient, while the socket stays connected.
                Presence presence = new Presence(Type.unavailable);
                connection.sendPacket(presence);
                Logger.debug("state设置离线");
                break;
            }
        }
    }

    /**
     * 返回当前连接
     */
    public static XMPPConnection getConnection() {
        // Returns the field without connecting, so the result can be null or disconnected.
        return connection;
    }

    /**
     * 断开连接
     */
    public static void disconnect() {
        if (connection != null) {
            // Removed first so the state 0 monitor gets no callbacks from this close.
            connection.removeConnectionListener(connectionListener);

            if (connection.isConnected()) {
                connection.disconnect();

            }

        }
        // Clearing the field makes the next getConnectedConnection or setPresenceState build a new
        // connection.
        connection = null;
    }

    /**
     * 建立连接
     *
     */
    private static void connect() {

        try {
            ConnectionConfiguration connConfig = new ConnectionConfiguration(AppConfig.getXmppHost(),
                    AppConfig.getXmppPort(), AppConfig.XMPP_DOMAIN);
            // No presence goes out at login, so availability is announced only through
            // setPresenceState.
            connConfig.setSendPresence(false);
            // Lets Smack reconnect on its own after an unexpected drop.
            connConfig.setReconnectionAllowed(true);
            connConfig.setCompressionEnabled(false);
            // required makes the connection fail unless TLS is negotiated.
            connConfig.setSecurityMode(SecurityMode.required); // 只用TLS
            // The server's certificate must chain to the trust store, name the domain and be in date.
            connConfig.setTruststorePath(AppConfig.getXmppTruststore());
            connConfig.setVerifyChainEnabled(true);
            connConfig.setVerifyRootCAEnabled(true);
            connConfig.setNotMatchingDomainCheckEnabled(true);
            connConfig.setExpiredCertificatesCheckEnabled(true);
            // Assigned before connect, so when connect throws the field holds an unconnected
            // object that getConnectedConnection retries.
            connection = new XMPPConnection(connConfig);
            connection.connect();
        } catch (XMPPException e) {
            e.printStackTrace();

        }

    }

}
