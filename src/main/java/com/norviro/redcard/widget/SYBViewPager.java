package com.norviro.redcard.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.adapter.ViewPagerAdapter;
import com.norviro.redcard.dao.ActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages (ActivityViews) under a row of tabs that carry their names. Selecting a page, by its tab
 * or by a swipe, calls its init(); a tap on a tab then also calls that page's release(), so a
 * page learns of taps on its tab while it shows. Swiping works only after setScrollEnabled(true),
 * which must come before setPages.
 */
public class SYBViewPager extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private final HorizontalScrollView tabScroll;
	private final LinearLayout tabs;
	private final ArrayList<TextView> titles = new ArrayList<TextView>();
	private final ArrayList<View> indicators = new ArrayList<View>();
	private ViewPager pager;
	private List<ActivityView> pages;
	private boolean scrollEnabled;
	private boolean dividerVisible = true;
	private boolean indicatorVisible = true;
	/** Width of each tab; 0 shares the row out evenly. */
	private int tabWidth;
	private int selectedTextColor = 0xffb50049;
	private int normalTextColor = 0xff333333;

	public SYBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabs = new LinearLayout(context);
		tabScroll = new HorizontalScrollView(context);
		tabScroll.setFillViewport(true);
		tabScroll.setHorizontalScrollBarEnabled(false);
		tabScroll.setBackgroundColor(Color.WHITE);
		tabScroll.addView(tabs, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(45)));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void setTabWidth(int width) {
		tabWidth = width;
	}

	public void setTabVisible(boolean visible) {
		tabScroll.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setTabBackgroundColor(int color) {
		tabScroll.setBackgroundColor(color);
	}

	public void setDividerVisible(boolean visible) {
		dividerVisible = visible;
	}

	public void setIndicatorVisible(boolean visible) {
		indicatorVisible = visible;
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
	}

	public void setNormalTextColor(int color) {
		normalTextColor = color;
	}

	/**
	 * Shows pages, one tab each, starting at page index.
	 */
	public void setPages(List<ActivityView> pages, int index) {
		this.pages = pages;
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < pages.size(); i++) {
			if (i > 0 && dividerVisible) {
				View divider = new View(getContext());
				divider.setBackgroundColor(0xffdddddd);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
				lp.setMargins(0, dp(10), 0, dp(10));
				tabs.addView(divider, lp);
			}
			LinearLayout tab = new LinearLayout(getContext());
			tab.setOrientation(VERTICAL);
			tab.setTag(i);
			tab.setOnClickListener(this);
			TextView title = new TextView(getContext());
			title.setText(pages.get(i).getName());
			title.setGravity(Gravity.CENTER);
			tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			View indicator = new View(getContext());
			indicator.setBackgroundColor(selectedTextColor);
			tab.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
			tabs.addView(tab, new LayoutParams(tabWidth > 0 ? tabWidth : 0, LayoutParams.MATCH_PARENT, tabWidth > 0 ? 0 : 1));
			titles.add(title);
			indicators.add(indicator);
			views.add(pages.get(i).createView());
		}
		pager = scrollEnabled ? new ViewPager(getContext()) : new ViewPagerCantScroll(getContext());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		pager.setAdapter(new ViewPagerAdapter(views));
		pager.setCurrentItem(index, false);
		pager.setOnPageChangeListener(this);
		onPageSelected(index);
	}

	public void onClick(View tab) {
		int index = (Integer) tab.getTag();
		pager.setCurrentItem(index);
		pages.get(index).release();
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < titles.size(); i++) {
			titles.get(i).setTextColor(i == position ? selectedTextColor : normalTextColor);
			indicators.get(i).setVisibility(indicatorVisible && i == position ? VISIBLE : INVISIBLE);
		}
		View tab = (View) titles.get(position).getParent();
		tabScroll.smoothScrollTo(tab.getLeft() - (tabScroll.getWidth() - tab.getWidth()) / 2, 0);
		pages.get(position).init();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
