/*
 * Runs on the handler's thread and puts each bitmap sent by ImageLoadTask into slot msg.what of
 * both the activity's list and PhotoActivity's shared list.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PhotoBitmapHandler extends Handler {

	final MyFriendCircleActivity activity;
			
	PhotoBitmapHandler(MyFriendCircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bitmap result = (Bitmap) msg.getData().get("bitmap");
		
		// List.set needs the slot to exist already, so both lists must hold at least as many
		// entries as personImages.
		activity.bitmaps.set(msg.what, result);
		PhotoActivity.bitmaps.set(msg.what, result);
	}
};
