/*
 * A full-screen popup that builds, animates and shows itself inside its constructor, anchored at
 * the bottom of parent. It then wires three buttons: the first takes a photo through the activity
 * and closes, the second goes to SharePopupItemListener, and the third only closes.
 */
package com.norviro.redcard.chat.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norviro.redcard.R;

/**
 * 自定义PopupWindow
 */
public class SharePopupWindow extends PopupWindow {
	
	final MyFriendCircleActivity activity;
	
	/**
	 * 构造器
	 */
	public SharePopupWindow(MyFriendCircleActivity activity, Context context, View parent) {
		this.activity = activity;
		
		// 载入布局文件
		View view = View.inflate(context, R.layout.share_window, null);
		// 载入动画 
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
		view.startAnimation(animation);
		LinearLayout mWindow = (LinearLayout) view.findViewById(R.id.share_window_linear);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// On older platform versions the popup reacts to the back key only when a background is
		// set, and focusable lets it receive that key.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(false);
		setContentView(view);
		// Because showing happens in the constructor, creating the object displays it, and parent
		// must already be attached to a window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update(); // 刷新
		// The buttons are wired after showing, and each listener keeps this popup so it can
		// dismiss it.
		Button btn1 = (Button) view.findViewById(R.id.share_btn1);
		Button btn2 = (Button) view.findViewById(R.id.share_btn2);
		Button btn3 = (Button) view.findViewById(R.id.share_btn3);
		
		btn1.setOnClickListener(new TakePhotoClickListener(this));
		btn2.setOnClickListener(new SharePopupItemListener(this));
		btn3.setOnClickListener(new SharePopupDismissListener(this));
	}

}
