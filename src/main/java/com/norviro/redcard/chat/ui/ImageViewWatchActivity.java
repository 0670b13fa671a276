/*
 * Shows a single bitmap in a zoomable PhotoView. The bitmap is passed through the static field:
 * start stores it and launches the screen, initView displays it, and onDestroy recycles it and
 * clears the field. Only one image can be passed at a time, and a second start before destruction
 * replaces the first.
 */
package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.PhotoView;

public class ImageViewWatchActivity extends BaseActivity {
	public static Bitmap bitmap;

	PhotoView photoView;

	public static void start(Activity activity, Bitmap bitmap2) {
		bitmap = bitmap2;
		Intent intent = new Intent(activity, ImageViewWatchActivity.class);
		activity.startActivity(intent);
	}
	

	@Override
	public void createActivity(Bundle paramBundle) {
		setContentView(R.layout.activity_picture);
	}
	@Override
	public void initData() {

	}
	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setTitle("查看图片").setButtonClickListener(new ImageWatchCloseListener(this));
			
		photoView = (PhotoView) findViewById(R.id.photo);
		
		try {
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// 销毁位图以便回收
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();// 回收图片所占的内存
				bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
