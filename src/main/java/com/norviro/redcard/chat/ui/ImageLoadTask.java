/*
 * Decodes one friend-circle image, chosen by its index in personImages, from a stream the activity
 * opens, and posts the bitmap to the activity's handler so the main thread can store it.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.Logger;

class ImageLoadTask implements Runnable {

	final MyFriendCircleActivity activity;
	private final int position;
	
	ImageLoadTask(MyFriendCircleActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(activity.openImageStream(activity.personImages.get(position).getImage()));

			Message msg = new Message();

			// The index travels in msg.what, which tells the handler which slot of the bitmap
			// lists to fill.
			msg.what = position;

			//把bitmap存进msg然后通过handler发送出去
			Bundle data = new Bundle();

			data.putParcelable("bitmap", bitmap);

			msg.setData(data);
			activity.handler.sendMessage(msg);

			Logger.debug("set image ...");
			if(position == activity.personImages.size() - 1) activity.progressDialog.dismiss();
		} catch (Exception e) {
			ToastUtils.show(activity,"无法链接网络！");
			e.printStackTrace();
		}

	}
}
