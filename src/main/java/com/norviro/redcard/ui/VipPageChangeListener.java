/*
 * Keeps the VIP pager's dot indicators and title bar in step with the selected page.
 */
package com.norviro.redcard.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norviro.redcard.R;

/**
 * @defineName com.norviro.redcard.ui.VipPageChangeListener
 *
 */
class VipPageChangeListener implements ViewPager.OnPageChangeListener {
	final VIPCenterActivity activity;

	VipPageChangeListener(VIPCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Net effect: the selected dot gets the selected drawable and every other dot gets the
		// plain one; selecting page 1 of three highlights dot 1 only.
		for (int i = 0; i < activity.dotImages.length; i++) {
			activity.dotImages[arg0].setBackgroundResource(R.drawable.big_dot_select);
			if (arg0 != i) {
				activity.dotImages[i].setBackgroundResource(R.drawable.big_dot);
			}
		}

		// Page 0 shows the member-centre title and hides the second left button; any other page
		// shows the personal title with that button visible.
		if (arg0 == 0) {
			activity.mainHelper.selectView(R.id.title).setText("会员中心");
			activity.mainHelper.selectView(R.id.title_left_btn_2).setVisibility(View.GONE);
		} else {
			activity.mainHelper.selectView(R.id.title).setText("个人");
			activity.mainHelper.selectView(R.id.title_left_btn_2).setVisibility(View.VISIBLE);
		}
	}
}
