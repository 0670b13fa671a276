/*
 * Listens to each global layout pass of the publish screen and treats the keyboard as open when
 * the visible window frame covers between 20% and 60% of the screen height, showing the bottom bar
 * and scrolling down. Otherwise it hides the bar.
 */
package com.norviro.redcard.chat.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	//监听键盘事件
	final PublishFriendCircleActivity activity;
	private final WindowManager windowManager;
	private final View contentView;

	KeyboardLayoutListener(PublishFriendCircleActivity activity, WindowManager windowManager, View contentView) {
		this.activity = activity;
		this.windowManager = windowManager;
		this.contentView = contentView;
	}

	@Override
	public void onGlobalLayout() {
		int screenHeight=windowManager.getDefaultDisplay().getHeight();//屏幕高度
		Rect r=new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		// Example: on a 1920-pixel screen a 900-pixel visible frame gives 0.47, read as open, and
		// an 1800-pixel frame gives 0.94, read as closed.
		float ratio=(float)(r.bottom-r.top)/screenHeight;
		if(ratio>0.2&&ratio<0.6){//键盘弹起的临界值设为0.6
			activity.bottomBar.setVisibility(View.VISIBLE);
			activity.scrollView.scrollBy(0, activity.scrollView.getHeight());

		}else{
			activity.bottomBar.setVisibility(View.GONE);
		}
	}

}
