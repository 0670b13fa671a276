/*
 * Hosts three activities as pages of a ViewPagerCantScroll inside one ActivityGroup. Each activity
 * is started through the local activity manager, and the decor view of its window becomes a page.
 * The pager opens on the middle page, MainActivity, between EatPlayActivity and VipStoreActivity.
 * The touch and page-change listeners and a static TabChangeHandler all receive this activity.
 */
package com.norviro.redcard;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norviro.redcard.adapter.ViewPagerAdapter;
import com.norviro.redcard.eatplay.ui.EatPlayActivity;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;
import com.norviro.redcard.widget.ViewPagerCantScroll;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class NewMainActivity extends ActivityGroup{

	/**
	 * Pages in adapter order; index 1 is the home page.
	 */
	private ArrayList<View> pageViews;
	
	ViewPagerCantScroll pager;
	private long lastBackTime = 0;
	

	/**
	 * Starts cls under the given id and returns its decor view, or null when no window comes back.
	 * The decor view is cast to ViewGroup, which it is on the platform, and its descendants get
	 * focus before the container.
	 */
	public View createTab(Class<?> cls, String id) {
		Intent intent = new Intent(this, cls);
		Window w = getLocalActivityManager().startActivity(id, intent);
		View wd = null;
		if (w != null) {
			wd = w.getDecorView();
		}
		if (wd != null) {
			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			((ViewGroup) wd)
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		return wd;
	}

	@Override
	public void onBackPressed() {
		// Same two-press exit as MainActivity: a second press within 2000 ms kills the process.
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			lastBackTime = System.currentTimeMillis();
			ToastUtils.show(this, "再按一次退出程序");
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * Static, so it refers to the handler of the most recently created group.
	 */
	private static Handler uiHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pager = new ViewPagerCantScroll(this);
		setContentView(pager);
		pageViews = new ArrayList<View>();
		pageViews.add(createTab(EatPlayActivity.class, "1"));
		pageViews.add(createTab(MainActivity.class, "2"));
		pageViews.add(createTab(VipStoreActivity.class, "3"));
		pager.setAdapter(new ViewPagerAdapter(pageViews));
		pager.setCurrentItem(1);
		
		pager.setOnTouchListener(new PagerTouchListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		uiHandler = new TabChangeHandler(this);
	}
	
	/**
	 * Logs the x position and returns false, leaving the event unconsumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("act.touch-->" + event.getX()); 
		return false;
	}

}
