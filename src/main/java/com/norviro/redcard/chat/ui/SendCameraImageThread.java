/*
 * Background thread that sends the photo saved as temp.jpg in external storage to the current chat
 * friend. It downsamples and compresses the image, turns it into a string, adds it to the
 * activity's message list, and sends it as an XMPP chat message when connected. It then saves the
 * message to the chat database along with the friend list preview. In every case it ends by
 * posting code 7, so the handler refreshes the list and closes the sending dialog.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.os.Environment;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

class SendCameraImageThread extends Thread {

    final SingleChatActivity activity;

    SendCameraImageThread(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void run() {
        String path = (new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/temp.jpg").toString())).getAbsolutePath();
        Bitmap b = ImageUtils.compressAndDownsample(ImageUtils.decodeFileDownsampled(path));
        String msg = BitmapUtils.bitmapToString(b);
        // An empty encoding stops the send: nothing is added, sent or stored, but code 7 is still
        // posted.
        if (StringUtils2.isEmpty(msg)) {
            ToastUtils.show(activity, "\u56FE\u7247\u53D1\u9001\u9519\u8BEF");
        } else {
            // The subject is the chat type, the fixed type 3 and a trailing comma; for example,
            // chat type 1 gives "1,3,".
            String subject = (new StringBuilder(String.valueOf(activity.chatType))).append(",").append(3).append(",").toString();
            // The message enters the list before sending, so it shows after code 7 even when the
            // connection is down.
            activity.messages.add(new ChatMsg(SingleChatActivity.friendCode, TimeFormatter.getCurrentTime(), msg, subject, "OUT"));
            try {
                Logger.debug((new StringBuilder("-------->send msg: ")).append(msg).toString());
                Message msg1 = new Message((new StringBuilder(String.valueOf(SingleChatActivity.friendCode))).append("@203.0.113.10").toString());
                // The body comes from the activity's messageBody applied to the encoded image; the
                // type travels in the subject.
                msg1.setBody(activity.messageBody(msg));
                msg1.setSubject(subject);
                msg1.setFrom((new StringBuilder(String.valueOf(SJLMApp.getAppData(activity).getUserId()))).append("@203.0.113.10").toString());
                msg1.setTo((new StringBuilder(String.valueOf(SingleChatActivity.friendCode))).append("@203.0.113.10").toString());
                msg1.setType(Message.Type.chat);
                // When disconnected the message is not sent, but it is still stored below.
                if (XmppManager.getConnectedConnection().isConnected()) {
                    activity.chat.sendMessage(msg1);
                } else {
                    ToastUtils.show(activity, "\u5DF2\u7ECF\u65AD\u5F00\u94FE\u63A5");
                }
                String currentUser = SJLMApp.getAppData(activity).getUserId();
                // Stores the outgoing message, then updates this friend's list entry with a fixed
                // bracketed preview text and the current time.
                activity.chatDao.insertChatMsg(currentUser, SingleChatActivity.friendCode, activity.friendName, activity.headUrl, msg, TimeFormatter.getCurrentTime(), subject, "OUT");
                activity.chatDao.saveFriendList(currentUser, SingleChatActivity.friendCode, activity.chatDao.getFriendName(currentUser, SingleChatActivity.friendCode), activity.headUrl, 0, 0, 0, 0, ""
                        , "[\u56FE\u7247]", TimeFormatter.getCurrentTime(), "OUT", 0);
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        activity.messageHandler.sendEmptyMessage(7);
    }
}
