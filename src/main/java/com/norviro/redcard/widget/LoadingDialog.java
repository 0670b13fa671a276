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
			CharSequence paramCharSequence, boolean paramBoolean1, boolean paramBoolean2, 
			DialogInterface.OnCancelListener paramOnCancelListener) {
		LoadingDialog localCircleView = new LoadingDialog(paramContext, R.style.CustomProgressDialog);
		localCircleView.setTitle("");
		localCircleView.setContentView(R.layout.look_spinner);
		// Null or empty text hides the label completely instead of leaving a blank line.
		if ((paramCharSequence == null) || (paramCharSequence.length() == 0)) {
		      localCircleView.findViewById(R.id.proress_txt).setVisibility(View.GONE);  
		} else {
			((TextView)localCircleView.findViewById(R.id.proress_txt)).setText(paramCharSequence);
		}
		// paramBoolean2 decides whether the dialog can be cancelled. The cancel listener may be
		// null.
		localCircleView.setCancelable(paramBoolean2);
		localCircleView.setOnCancelListener(paramOnCancelListener);
		localCircleView.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Centers the window and lightly dims what is behind it (0.2). The attributes are set back
		// so the change takes effect.
		WindowManager.LayoutParams localLayoutParams = localCircleView.getWindow().getAttributes();
		localLayoutParams.dimAmount = 0.2f;
		localCircleView.getWindow().setAttributes(localLayoutParams);
		localCircleView.show();
		return localCircleView; 
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// The frame animation is started here because it needs an attached window. This also runs
		// when focus is lost.
		AnimationDrawable spinner = (AnimationDrawable)((ImageView)findViewById(R.id.spinnerImageView)).getBackground();  
		spinner.start();  
	}  

}
