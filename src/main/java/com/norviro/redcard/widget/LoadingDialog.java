/*
 * Shows a centered spinner dialog with an optional message and a light dim behind it. The static
 * showLoading builds, configures and shows the dialog in one call, and returns it so the caller
 * can dismiss it later. The spinner animation is started from onWindowFocusChanged.
 */
package com.norviro.redcard.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * 带旋转圈圈的加载对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
	}

	/**
	 * 显示圈圈
	 */
	public static LoadingDialog showLoading(Context paramContext, 
			CharSequence message, boolean indeterminate, boolean cancelable, 
			DialogInterface.OnCancelListener paramOnCancelListener) {
		LoadingDialog dialog = new LoadingDialog(paramContext, R.style.CustomProgressDialog);
		// An empty title string is set explicitly.
		dialog.setTitle("");
		dialog.setContentView(R.layout.look_spinner);
		// A null or empty message hides the text view completely instead of leaving a blank line.
		if ((message == null) || (message.length() == 0)) {
		      dialog.findViewById(R.id.proress_txt).setVisibility(View.GONE);  
		} else {
			((TextView)dialog.findViewById(R.id.proress_txt)).setText(message);
		}
		// cancelable decides whether the dialog can be cancelled. The cancel listener may be
		// null.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(paramOnCancelListener);
		// Centers the window; the dim change below is written back with setAttributes so the
		// window applies it.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
		// A dim of 0.2 on the 0 to 1 scale leaves the content behind the dialog largely visible.
		localLayoutParams.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(localLayoutParams);
		dialog.show();
		return dialog; 
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on every focus change, whether focus is gained or lost, and reads the spinner
		// image's background as an AnimationDrawable.
		AnimationDrawable spinner = (AnimationDrawable)((ImageView)findViewById(R.id.spinnerImageView)).getBackground();  
		spinner.start();  
	}  

}
