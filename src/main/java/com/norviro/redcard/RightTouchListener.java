package com.norviro.redcard;

/**
 * 主界面圆圈区域滑动切换
 */
class RightTouchListener extends LeftTouchListener {
	/**
	 * The circle round the chat button takes the same swipes as the rest of the screen, so a swipe
	 * that starts on it navigates too.
	 */
	RightTouchListener(MainActivity activity) {
		// Both listeners keep the touch start in the same activity fields.
		super(activity);
	}
}
