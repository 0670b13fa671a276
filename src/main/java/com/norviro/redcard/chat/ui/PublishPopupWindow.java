/*
 * Builds a full-screen popup with publish and cancel buttons and shows it at the bottom of the
 * given parent as soon as it is constructed. The constructor inflates the layout, fades it in,
 * sets the size and touch options, shows itself, and only then wires the three buttons to listener
 * classes in this package.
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
 * 发布朋友圈的弹窗
 *
 */
public class PublishPopupWindow extends PopupWindow {

    /**
     * Activity whose publish method the publish button calls.
     */
    final PublishFriendCircleActivity activity;

    public PublishPopupWindow(final PublishFriendCircleActivity activity, Context mContext, View parent) {
        super();
        this.activity = activity;
        View v = View.inflate(mContext, R.layout.item_popupwindows, null);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);

        v.startAnimation(animation);
        LinearLayout menuLayout = (LinearLayout) v.findViewById(R.id.popup_menu_layout);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Outside touch is paired with a background drawable so that touching outside the content
        // dismisses the popup; being focusable lets it take the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(v);
        // Showing happens inside the constructor, so creating the object is enough to display it.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
        Button publishBtn = (Button) v.findViewById(R.id.rb_pubish);
        Button cancelBtn = (Button) v.findViewById(R.id.rb_cancel);
        Button cancelBtn2 = (Button) v.findViewById(R.id.rb_cancel2);

        publishBtn.setOnClickListener(new PublishPopupPublishListener(this));
        // The two cancel buttons get different listeners; only rb_cancel2 uses
        // PublishPopupDismissListener.
        cancelBtn.setOnClickListener(new PublishPopupCancelListener(this));
        cancelBtn2.setOnClickListener(new PublishPopupDismissListener(this));

    }


}
