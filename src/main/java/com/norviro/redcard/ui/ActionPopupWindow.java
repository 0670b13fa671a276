/*
 * Builds and immediately shows a full-screen popup anchored to the bottom of the given parent
 * view, offering gallery pick, camera and cancel buttons. Constructing it is enough to display it.
 * Each button gets a listener holding this popup, which reads the stored activity to start the
 * follow-up request and then dismisses the popup.
 */
package com.norviro.redcard.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norviro.redcard.R;

/**
 * 选择图片或者拍照的pop
 * @defineName com.norviro.redcard.ui.ActionPopupWindow
 *
 */
public class ActionPopupWindow extends PopupWindow {
	
	/**
	 * Owning screen; the button listeners use it to launch their result-returning intents.
	 */
	final ShowOrderActivity activity;

	@SuppressWarnings("deprecation")
	public ActionPopupWindow(ShowOrderActivity activity, Context context, 
			View parentView) {
		
        super();
        this.activity = activity;
        View view = View.inflate(context, R.layout.select_action_popwindow_item, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with setOutsideTouchable, lets touches outside the
        // content dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        update();

		Button picture = (Button) view.findViewById(R.id.send_picture);
		Button camera = (Button) view.findViewById(R.id.send_takepic);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		picture.setOnClickListener(new ActionConfirmListener(this));
		camera.setOnClickListener(new ActionTakePicListener(this));
		cancel.setOnClickListener(new ActionDismissListener(this));
	
    }

	
}
