package com.norviro.redcard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * 确认弹出框：标题、提示语和左右两个按钮，布局在代码里搭
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	public ConfirmDialog(Context context) {
		super(context, R.style.RoundMessageDialog);
	}

	/**
	 * Shows the dialog. A null listener makes its button just close the dialog; a null title shows
	 * none.
	 */
	public void show(String title, String message, String leftText, String rightText,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		Context context = getContext();
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(pad / 2);
		root.setBackgroundDrawable(background);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setTextColor(Color.BLACK);
			titleView.setGravity(Gravity.CENTER);
			root.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextSize(16);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad, 0, pad);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button(leftText, leftListener), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(rightText, rightListener), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		super.show();
		// 90% of the screen width, as the other dialogs of the app.
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9D),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener != null ? listener : this);
		return button;
	}

	/**
	 * The default action of a button without a listener.
	 */
	public void onClick(View v) {
		dismiss();
	}
}
