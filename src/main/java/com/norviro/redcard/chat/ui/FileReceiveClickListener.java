/*
 * Handles the Receive button of the incoming-file dialog. It starts writing the accepted transfer
 * into the activity's temp file, asks the chat handler to show the progress bar with code 2, and
 * then polls progress every 10 ms through FileTransferProgressTask.
 */
package com.norviro.redcard.chat.ui;

import android.content.DialogInterface;

import java.util.Timer;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

class FileReceiveClickListener implements DialogInterface.OnClickListener {

    final ChatMessageHandler handler;
    private final IncomingFileTransfer transfer;

    FileReceiveClickListener(ChatMessageHandler chatMessageHandler, IncomingFileTransfer inTransfer) {
        super();
        handler = chatMessageHandler;
        transfer = inTransfer;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // A failure to start is only printed; the bar and the polling still start, and the
            // task stops once the transfer reports the error status.
            transfer.recieveFile(handler.activity.tempFile);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        handler.activity.messageHandler.sendEmptyMessage(2);
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new FileTransferProgressTask(this, transfer), 10L, 10L);
        dialog.dismiss();
    }
}
