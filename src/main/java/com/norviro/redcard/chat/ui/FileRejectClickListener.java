/*
 * Handles the Reject button of the incoming-file dialog by rejecting the activity's pending file
 * request and cancelling the dialog.
 */
package com.norviro.redcard.chat.ui;

import android.content.DialogInterface;

class FileRejectClickListener implements DialogInterface.OnClickListener {

    final ChatMessageHandler handler;

    FileRejectClickListener(ChatMessageHandler chatMessageHandler) {
        super();
        handler = chatMessageHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        handler.activity.fileRequest.reject();
        dialog.cancel();
    }
}
