/*
 * Timer task that reports an incoming file's progress to the chat handler as code 3. Once the
 * transfer is done or ends, it cancels itself and posts code 4 to hide the bar.
 */
package com.norviro.redcard.chat.ui;

import android.os.Message;

import java.util.TimerTask;

import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

class FileTransferProgressTask extends TimerTask {

    final FileReceiveClickListener listener;
    private final IncomingFileTransfer transfer;

    FileTransferProgressTask(FileReceiveClickListener fileReceiveClickListener, IncomingFileTransfer inTransfer) {
        super();
        listener = fileReceiveClickListener;
        transfer = inTransfer;
    }

    public void run() {
        // Polling goes on only while fewer bytes than the request's size have been written and the
        // status is not error, refused, cancelled or complete.
        if (transfer.getAmountWritten() < listener.handler.activity.fileRequest.getFileSize() && transfer.getStatus() != FileTransfer.Status.error && transfer.getStatus() != FileTransfer.Status.refused && transfer.getStatus() != FileTransfer.Status.cancelled && transfer.getStatus() != FileTransfer.Status.complete) {
            // Whole-number percent; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            long fileProgress = (transfer.getAmountWritten() * 100L) / transfer.getFileSize();
            Message msg = listener.handler.activity.messageHandler.obtainMessage();
            msg.arg1 = Math.round(fileProgress);
            msg.what = 3;
            msg.sendToTarget();
        } else {
            // cancel stops further runs of this task only.
            cancel();
            listener.handler.activity.messageHandler.sendEmptyMessage(4);
        }
    }
}
