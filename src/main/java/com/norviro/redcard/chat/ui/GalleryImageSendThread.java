/*
 * Runs off the UI thread to send an image picked from the gallery to the group chat. It resolves
 * the picked URI to a file path through the media store, then decodes and downsamples the file and
 * turns the bitmap into a string. That string goes three ways: into a GroupMsg added to the
 * activity's list, out as an XMPP chat message, and into chatMsgStore. It finishes by posting what
 * 7 to GroupChatActivity.handler, which gives the adapter the list again and hides the progress
 * dialog.
 */
package com.norviro.redcard.chat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.TimeFormatter;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.ImageUtils;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

class GalleryImageSendThread extends Thread {
	final GroupChatActivity activity;
	private final Intent intent;

	GalleryImageSendThread( GroupChatActivity activity, Intent intent ) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		Uri originalUri = intent.getData();
		// Only the DATA column is queried, because that column holds the file path.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(
				originalUri, projection, null, null, null );
		String fileName;
		String path = null;
		if ( cursor != null ) {
			int index = cursor.getColumnIndex( projection[0] );
			// A negative index means the column is missing, and moveToFirst fails on an empty
			// cursor, so path stays null in both cases.
			if ( index >= 0 && cursor.moveToFirst() ) {
				path = cursor.getString( index );
			}
			// The cursor is closed whether or not a row was read.
			cursor.close();
		}
		// An empty path shows a toast; the refresh message is still sent, so a dialog opened by
		// what 6 is dismissed.
		if ( StringUtils2.isEmpty( path ) ) {
			// The toast is posted to the UI thread because run executes on this worker thread.
			activity.runOnUiThread( new Runnable() {
				public void run() {
					ToastUtils.show( activity, "图片路径获取错误" );
				}
			} );
		} else {
			Bitmap bitmap = ImageUtils.decodeFileDownsampled( path );
			bitmap = ImageUtils.compressAndDownsample( bitmap );
			fileName = BitmapUtils.bitmapToString( bitmap );

			if ( StringUtils2.isEmpty( fileName ) ) {
				ToastUtils.show( activity, "图片发送错误" );
			} else {

				// The message is listed before any sending, so it still appears after the what 7
				// refresh when the connection is down.
				activity.messages.add( new GroupMsg(
						GroupChatActivity.groupId,
						TimeFormatter.getCurrentTime(),
						fileName,
						"2,3,flock",
						"OUT",
						SJLMApp.getAppData( activity ).getHead(),
						SJLMApp.getAppData( activity ).getUserId()

				) );
				try {
					if ( false ) {
						throw new XMPPException( "" );
					} else {
						Logger.info( "-------->send msg: " + fileName );
						// The address and both From and To are the id plus the same domain suffix,
						// and the body is the image string rather than a file path.
						Message message = new Message( GroupChatActivity.groupId + "@203.0.113.10" );
						message.setBody( fileName );
						message.setSubject( "2,3,flock" );
						message.setFrom( SJLMApp.getAppData( activity ).getUserId() + "@203.0.113.10" );
						message.setTo( GroupChatActivity.groupId + "@203.0.113.10" );
						message.setType( Message.Type.chat );
						// When disconnected, only a toast is shown and nothing is sent. The save
						// below still runs, so local history keeps the image.
						if ( XmppManager.getConnectedConnection().isConnected() ) {
							activity.chat.sendMessage( message );
						} else {
							ToastUtils.show( activity, "已经断开链接" );
						}

						String appUserId = SJLMApp.getAppData( activity ).getUserId();
						// The current time is read again here, so it can differ from the time on
						// the GroupMsg listed above.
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
		//刷新界面并隐藏进度框
		GroupChatActivity.handler.sendEmptyMessage( 7 );
	}
}
