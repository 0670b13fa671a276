/*
 * Shows a four-page guide in a ViewPager: three full-screen images followed by an end page whose
 * button runs GuideFinishClickListener. createActivity builds every page and keeps them in
 * pageViews for GuidePagerAdapter. swipeLocked controls both touch and back: while it is true,
 * touches on the pager are consumed and back does nothing.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;

import java.util.ArrayList;

public class StartFirstActivity extends BaseActivity implements View.OnTouchListener{
	ArrayList<View> pageViews;
	private ViewPager viewPager;
	private ViewGroup pagerContainer;
	private boolean swipeLocked = false;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		// Must be called before setContentView, as Android requires for requestWindowFeature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater minflater = getLayoutInflater();
		View end_view = minflater.inflate(R.layout.view_guide_end, null);
		pageViews = new ArrayList<View>();
		ImageView img_one = new ImageView(this);
		img_one.setBackgroundResource(R.drawable.guide_one);
		ImageView img_two = new ImageView(this);
		img_two.setBackgroundResource(R.drawable.guide_two);
		ImageView img_three = new ImageView(this);
		img_three.setBackgroundResource(R.drawable.guide_three);
		pageViews.add(img_one);
		pageViews.add(img_two);
		pageViews.add(img_three);
		// The end page is added last, so it sits at index 3.
		pageViews.add(end_view);
		Button goButton = (Button) end_view.findViewById(R.id.btn_end);
		goButton.setOnClickListener(new GuideFinishClickListener(this));
		pagerContainer = (ViewGroup) minflater.inflate(R.layout.start, null);
		viewPager = (ViewPager) pagerContainer.findViewById(R.id.viewpager);
		setContentView(pagerContainer);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		viewPager.setOnTouchListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void onBackPressed() {
		// While swipeLocked is true the back press is swallowed and the guide stays open.
		if (!this.swipeLocked) {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch before the pager handles it, which stops swiping while
		// locked.
		return this.swipeLocked;
	}
}
