package com.norviro.redcard.widget;

import android.content.Context;
import android.view.View;

/**
 * 不带标题的确认弹出框：提示语和左右两个按钮
 */
public class ConfirmDialogBuilder extends ConfirmDialog {

	public ConfirmDialogBuilder(Context context) {
		super(context);
	}

	public void show(String message, String leftText, String rightText, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		show(null, message, leftText, rightText, leftListener, rightListener);
	}
}
