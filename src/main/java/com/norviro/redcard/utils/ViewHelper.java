/*
 * Fills in a title bar's icon, title text, back button and right-hand badge area, found by
 * resource id inside one root view. Each setter returns this so calls can be chained.
 */
package com.norviro.redcard.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

public class ViewHelper {
	
	private View view;
	
	/**
	 * If the activity has no R.id.actionbar view, view is null and every later call throws a
	 * NullPointerException.
	 */
	public ViewHelper(Activity activity) {
		this.view = activity.findViewById(R.id.actionbar);
	}
	
	public ViewHelper(View view) {
		this.view = view;
	}
	
	public ViewHelper hideIcon() {
		view.findViewById(R.id.icon).setVisibility(View.GONE);
		return this;
	}
	
	public ViewHelper setIconResource(int icon) {
		((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
		return this;
	}
	
	public ViewHelper setButtonClickListener(View.OnClickListener listener) {
		view.findViewById(R.id.btn_titlebar_back).setOnClickListener(listener);
		return this;
	}
	
	public ViewHelper setTitle(String title) {
		((TextView) view.findViewById(R.id.titlebar)).setText(title);
		return this;
	}
	
	/**
	 * The whole right_layout is hidden, so its click listener can no longer fire.
	 */
	public ViewHelper hideBadge() {
		view.findViewById(R.id.right_layout).setVisibility(View.GONE);
		return this;
	}
	
	public ViewHelper setBadgeResource(int badge) {
		((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(badge);
		return this;
	}

	public ViewHelper setRightListener(View.OnClickListener listener) {
		view.findViewById(R.id.right_layout).setOnClickListener(listener);
		return this;
	}
	
	public ViewHelper setIconClickListener(View.OnClickListener listener) {
		view.findViewById(R.id.icon).setOnClickListener(listener);
		return this;
	}
	
	public ViewHelper setSubtitle(String subtitle) {
		((TextView) view.findViewById(R.id.titlebar)).setText(subtitle);
		return this;
	}

	public ViewHelper setTitleResource(int title) {
		((TextView) view.findViewById(R.id.titlebar)).setText(title);
		return this;
	}

	public ViewHelper setSubtitleResource(int subtitle) {
		((TextView) view.findViewById(R.id.titlebar)).setText(subtitle);
		return this;
	}
}
