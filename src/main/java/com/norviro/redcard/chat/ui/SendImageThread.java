/*
 * Worker thread that sends a camera photo to the group chat. It reads temp.jpg from the root of
 * external storage, decodes and downsamples it, and turns the bitmap into a string. It then adds a
 * GroupMsg to the activity's list, sends the string as an XMPP chat message and saves it through
 * chatMsgStore. Unlike GalleryImageSendThread, it posts no what 7 message when done.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.os.Environment;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

class SendImageThread extends Thread {
	final GroupChatActivity activity;

	SendImageThread( GroupChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The path is fixed, so each run reads whatever image was last written there.
		File file = new File( Environment.getExternalStorageDirectory() + "/temp.jpg" );
		Bitmap src = ImageUtils.decodeFileDownsampled( file.getAbsolutePath() );
		Bitmap thumb = ImageUtils.compressAndDownsample( src );
		String fileName = BitmapUtils.bitmapToString( thumb );
		if ( StringUtils2.isEmpty( fileName ) ) {
			ToastUtils.show( activity, "图片发送错误" );
		} else {
			// The message is listed before sending and stays listed even when the send below is
			// skipped.
			activity.messages.add( new GroupMsg(
					GroupChatActivity.groupId,
					TimeFormatter.getCurrentTime(),
					fileName,
					"2,3,flock",
					"OUT",
					SJLMApp.getAppData( activity ).getHead(),
					SJLMApp.getAppData( activity ).getUserId()
					)

			);
			try {
				if ( false ) {
					throw new XMPPException( "" );
				} else {
					Logger.info( "-------->send msg: "+fileName );
					Message message = new Message( GroupChatActivity.groupId + "@203.0.113.10" );
					message.setBody( fileName );
					message.setSubject( "2,3,flock" );
					message.setFrom( SJLMApp.getAppData( activity ).getUserId() + "@203.0.113.10" );
					message.setTo( GroupChatActivity.groupId + "@203.0.113.10" );
					message.setType( Message.Type.chat );
					// When disconnected, only a toast is shown. The save below still runs, so the
					// photo lands in local history although it was never sent.
					if ( XmppManager.getConnectedConnection().isConnected() ) {
						activity.chat.sendMessage( message );
					} else {
						ToastUtils.show( activity, "已经断开链接" );
					}

					String appUserId = SJLMApp.getAppData( activity ).getUserId();
					// The time is read again here, so it can differ from the listed message's
					// time.
					activity.chatMsgStore.saveGroup(
							appUserId,
							GroupChatActivity.groupId,
							activity.groupName,
							"",
							0,
							appUserId,
							"",
							SJLMApp.getAppData( activity ).getHead(),
							fileName,
							TimeFormatter.getCurrentTime(),
							"2,3,flock",
							"OUT"
					);
				}
			} catch ( XMPPException e ) {
				e.printStackTrace();
			}
		}
	}
}
