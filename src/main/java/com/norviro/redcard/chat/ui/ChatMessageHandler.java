/*
 * Runs chat-screen updates on the thread whose Looper it was created on, so background workers
 * change the activity's views only by posting numbered codes. Code 1 adds a received message,
 * codes 2 to 4 show, advance and hide the file progress bar, code 5 asks whether to take an
 * incoming file, and codes 6 and 7 open and close the image-sending dialog.
 * FileReceiveClickListener posts 2, FileTransferProgressTask posts 3 and 4, and both image-sending
 * threads post 7.
 */
package com.norviro.redcard.chat.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.norviro.redcard.entitys.ChatMsg;

import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

class ChatMessageHandler extends Handler {

    final SingleChatActivity activity;

    ChatMessageHandler(SingleChatActivity singleChatActivity) {
        super();
        activity = singleChatActivity;
    }

    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String array of at least five items; they feed the ChatMsg
                // constructor in order, and item 1 is also logged.
                String msgData[] = (String[]) msg.obj;
                activity.messages.add(new ChatMsg(msgData[0], msgData[1], msgData[2], msgData[3], msgData[4]));
                Log.e("\u6211\u6709\u4e00\u6761\u65B0\u6D88\u606F,\u65F6\u95F4\u662F\uFF1A", msgData[1]);
                // The adapter gets the whole list again, after the add, so the new row shows.
                activity.chatAdapter.updateMessages(activity.messages, activity.headUrl);
                break;
            }
            case 2:
                // 8 is View.GONE, so the bar is reset to 0 of 100 and shown only when hidden; a
                // repeated code 2 keeps the current progress.
                if (activity.progressBar.getVisibility() == 8) {
                    activity.progressBar.setMax(100);
                    activity.progressBar.setProgress(0);
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // arg1 holds a percentage from 0 to 100, matching the max set under code 2.
                activity.progressBar.setProgress(msg.arg1);
                break;
            case 4:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 5: {
                // The request is accepted before the dialog opens; Receive then writes this
                // transfer to the temp file, and Reject calls reject on the same request.
                final IncomingFileTransfer transfer = activity.fileRequest.accept();
                (new AlertDialog.Builder(activity)).setTitle("receive file").setCancelable(false).setPositiveButton("Receive", new FileReceiveClickListener(this, transfer)).setNegativeButton("Reject", new FileRejectClickListener(this)).show();
                break;
            }
            case 6:
                // The dialog is built once, indeterminate and not cancelable, and is reused by
                // later code 6 messages.
                if (activity.dialog == null) {
                    activity.dialog = ProgressDialog.show(activity, null, "\u6B63\u5728\u53D1\u9001\u56FE\u7247...", true, false, null);
                } else {
                    activity.dialog.show();
                }
                break;
            case 7:
                // The list is refreshed before the dialog closes, so a message added by an
                // image-sending thread appears.
                activity.chatAdapter.updateMessages(activity.messages, activity.headUrl);
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
