/*
 * Hosts four tab fragments in one container and switches between them when a tab button is
 * clicked. initData builds the fragments, replacing any that the fragment manager restored under
 * the tags "0" to "3". initView adds only the first fragment and shows it, and then sets
 * tabsReady. fragmclick shows the chosen fragment, adding it on first use, and hides the rest.
 * onResume replays the click on the last chosen tab.
 */
package com.norviro.redcard.eatplay.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.eatplay.fragment.DiscountFragment;
import com.norviro.redcard.eatplay.fragment.EatPlayFragment;
import com.norviro.redcard.eatplay.fragment.HomeFragment;
import com.norviro.redcard.eatplay.fragment.OrderTabFragment;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Throttle;

/**
 * 吃喝玩乐
 */
public class EatPlayActivity extends  BaseFramActivity {

	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	/**
	 * Index-aligned with fragments and tabButtons; the index also becomes the fragment tag, so tab
	 * 2's fragment is added under "2".
	 */
	private int[] tabButtonIds = new int[] {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3};
	private RadioButton[] tabButtons;
	
	/**
	 * Stays -1 until a tab is clicked, so onResume does nothing before the first selection.
	 */
	private int selectedTab = -1;
		
	private ViewWrapper viewFinder;
		
	@Override
	public void initData() {
		
		fragmentManager = getSupportFragmentManager();
		
		fragments = new Fragment[4];
		
		fragments[0] = new HomeFragment();
		fragments[1] = new EatPlayFragment();
		fragments[2] = new DiscountFragment();
		fragments[3] = new OrderTabFragment("EatPlayActivity");
		// Reuses fragments the manager already holds after recreation, found by the same index
		// tags used in add, so the same tab is not added a second time.
		for (int i = 0; i < fragments.length; i++) {
			Fragment restored = fragmentManager.findFragmentByTag(i + "");
			if (restored != null) fragments[i] = restored;
		}
		
		tabButtons = new RadioButton[tabButtonIds.length];
		
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {	
	
		setContentView(R.layout.aty_eat_play_main);
		
		viewFinder = new ViewWrapper(this);
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.eat_play_main_root);
		ViewWrapper pWrapper = viewFinder.selectView(R.id.eat_play_main_root);		
		
		pWrapper.getView().setOnTouchListener(new SwipeNavigationTouchListener(this));
		
	}
	
	@Override
	public void initView() {
		
		viewFinder = new ViewWrapper(this);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only the home fragment is added eagerly; the others are added lazily in fragmclick.
		if (!fragments[0].isAdded()) transaction.add(R.id.fragment_container, fragments[0], "0");
	
		for (int i = 0; i < fragments.length; i++) {
			
			tabButtons[i] = (RadioButton) findViewById(tabButtonIds[i]);
			
			if (i==0) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
		}
		transaction.commitAllowingStateLoss();
		// Lets fragmclick run only after fragmentManager, fragments and tabButtons have been
		// filled.
		tabsReady = true;
	}
	
	private boolean tabsReady;
	
	public void fragmclick(View v) {
		
		if (!tabsReady) return;
		// Clicks arriving less than 200 ms after an earlier accepted one are dropped.
		if (!Throttle.isIntervalElapsed(200)) return;
			
		int viewId = v.getId();
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		// Exactly one index matches the clicked id; that fragment is shown and its button checked,
		// and every other fragment is hidden and unchecked, all in one transaction.
		for (int i = 0; i < tabButtonIds.length; i++) 
		{
			boolean selected = tabButtonIds[i]==viewId;
			if (selected) 
			{
				selectedTab = i;
				
				if (!fragments[i].isAdded()) {
					
					try {
						
						transaction.add(R.id.fragment_container, fragments[i], i+"");
						
					} catch (Exception e) {
					}
				}
				
				transaction.show(fragments[i]);
				tabButtons[i].setChecked(true);
				
			} else {
				
				transaction.hide(fragments[i]);
				tabButtons[i].setChecked(false);
			}
		}
		
		transaction.commitAllowingStateLoss();
	}
	
	float downX; 
	float upX;
	long downTime;
	long upTime;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		
		// Replays the click handler of the last selected tab button.
		if (selectedTab!=-1) tabButtons[selectedTab].performClick();
		
		super.onResume();
	}
}
