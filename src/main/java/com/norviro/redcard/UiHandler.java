package com.norviro.redcard;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.norviro.redcard.widget.LoadingDialog;

/**
 * 主界面消息处理：新消息圈圈和加载对话框
 */
class UiHandler extends Handler {
	/**
	 * What 2 shows the turning circle round the chat button (new messages), what 3 hides it; what
	 * 5 shows the loading dialog, what 4 dismisses it.
	 */
	final MainActivity activity;

	UiHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The circle is looked up for every message, including the dialog cases that do not use
		// it.
		View circle = activity.viewHelper.selectView(R.id.chat_roatting).getView();
		switch (msg.what) {
			case 2:
				// A circle that is already turning keeps its animation.
				if (circle.getAnimation() == null) {
					// Pivots at the view's centre (0.5 of its own size) and makes one full turn
					// every 1.5 s at constant speed.
					RotateAnimation rotate = new RotateAnimation(0f, 360f,
							Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(1500L);
					rotate.setRepeatCount(Animation.INFINITE);
					rotate.setInterpolator(new LinearInterpolator());
					circle.startAnimation(rotate);
				}
				circle.setVisibility(View.VISIBLE);
				break;
			case 3:
				circle.clearAnimation();
				circle.setVisibility(View.INVISIBLE);
				break;
			case 5:
				activity.chatCircle = LoadingDialog.showLoading(activity, "正在加载数据...", true, false, null);
				break;
			case 4:
				// Only the dialog from the latest what 5 is kept in chatCircle, so only that one
				// can be dismissed here.
				if (activity.chatCircle != null && !activity.isFinishing()) {
					activity.chatCircle.dismiss();
				}
				break;
		}
	}
}
