/*
 * Background thread that sends a gallery image, picked through the given Intent, to the current
 * chat friend. It resolves the Intent's content URI to a file path through the _data column and
 * then follows the same steps as SendCameraImageThread. Those steps are to downsample and
 * compress, encode as a string, add to the message list, send over XMPP when connected, and store
 * the message and the friend list preview.
 */
package com.norviro.redcard.chat.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

class SendGalleryImageThread extends Thread {

    final SingleChatActivity activity;
    private final Intent intent;

    SendGalleryImageThread(SingleChatActivity singleChatActivity, Intent intent1) {
        super();
        activity = singleChatActivity;
        intent = intent1;
    }

    public void run() {
        // The Intent's data URI names the picked image and is the target of the query.
        Uri uri = intent.getData();
        ContentResolver cr = activity.getContentResolver();
        // Only the _data column is requested, which media store rows fill with the file path.
        String[] projection = {"_data"};
        Cursor cursor = cr.query(uri, projection, null, null, null);
        // A missing cursor, row or _data column leaves the path null, which is handled below.
        String path = null;
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(projection[0]);
                // The column index is checked in case the provider lacks _data, and only the first
                // row is read.
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
            } finally {
                // Closing in finally releases the cursor even if getString throws.
                cursor.close();
            }
        }
        if (StringUtils2.isEmpty(path)) {
            // On an empty path nothing is sent; code 7 is still posted below, so a dialog opened
            // by code 6 is dismissed.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.show(activity, "\u56FE\u7247\u8DEF\u5F84\u83B7\u53D6\u9519\u8BEF");
                }
            });
        } else {
            // Both decoding steps read the resolved file path, not the URI.
            Bitmap b = ImageUtils.compressAndDownsample(ImageUtils.decodeFileDownsampled(path));
            String msg = BitmapUtils.bitmapToString(b);
            if (StringUtils2.isEmpty(msg)) {
                // An empty encoding ends the send with a toast; nothing is added, sent or stored.
                ToastUtils.show(activity, "\u56FE\u7247\u53D1\u9001\u9519\u8BEF");
            } else {
                // The subject format matches the camera thread; for example, chat type 1 gives
                // "1,3,".
                String subject = (new StringBuilder(String.valueOf(activity.chatType))).append(",").append(3).append(",").toString();
                // Added before sending, so the code 7 refresh shows it even when sending is
                // skipped.
                activity.messages.add(new ChatMsg(SingleChatActivity.friendCode, TimeFormatter.getCurrentTime(), msg, subject, "OUT"));
                try {
                    Logger.debug((new StringBuilder("-------->send msg: ")).append(msg).toString());
                    Message msg1 = new Message((new StringBuilder(String.valueOf(SingleChatActivity.friendCode))).append("@203.0.113.10").toString());
                    msg1.setBody(activity.messageBody(msg));
                    msg1.setSubject(subject);
                    msg1.setFrom((new StringBuilder(String.valueOf(SJLMApp.getAppData(activity).getUserId()))).append("@203.0.113.10").toString());
                    msg1.setTo((new StringBuilder(String.valueOf(SingleChatActivity.friendCode))).append("@203.0.113.10").toString());
                    // These lines log the encoded image, subject, sender, receiver and message
                    // type at error level.
                    Log.e("\u804A\u5929\u5185\u5BB9", msg);
                    Log.e("\u804A\u5929\u5185\u5BB9", subject);
                    Log.e("\u804A\u5929\u5185\u5BB9", (new StringBuilder(String.valueOf(SJLMApp.getAppData(activity).getUserId()))).append("@203.0.113.10").toString());
                    Log.e("\u804A\u5929\u5185\u5BB9", (new StringBuilder(String.valueOf(SingleChatActivity.friendCode))).append("@203.0.113.10").toString());
                    Log.e("\u804A\u5929\u5185\u5BB9", (new StringBuilder(String.valueOf(Message.Type.chat))).toString());
                    msg1.setType(Message.Type.chat);
                    // When disconnected, a toast is shown and the message is still stored below.
                    if (XmppManager.getConnectedConnection().isConnected()) {
                        activity.chat.sendMessage(msg1);
                    } else {
                        ToastUtils.show(activity, "\u5DF2\u7ECF\u65AD\u5F00\u94FE\u63A5");
                    }
                    String currentUser = SJLMApp.getAppData(activity).getUserId();
                    // Stores the outgoing message, then refreshes this friend's list entry with a
                    // fixed bracketed preview and the current time.
                    activity.chatDao.insertChatMsg(currentUser, SingleChatActivity.friendCode, activity.friendName, activity.headUrl, msg, TimeFormatter.getCurrentTime(), subject, "OUT");
                    activity.chatDao.saveFriendList(currentUser, SingleChatActivity.friendCode, activity.chatDao.getFriendName(currentUser, SingleChatActivity.friendCode), activity.headUrl, 0, 0, 0, 0, ""
                            , "[\u56FE\u7247]", TimeFormatter.getCurrentTime(), "OUT", 0);
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }
        // Code 7 is posted after every path, whether or not a path was found.
        activity.messageHandler.sendEmptyMessage(7);
    }
}
