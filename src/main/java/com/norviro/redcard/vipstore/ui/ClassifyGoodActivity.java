/*
 * Shows the products of one category in a tabbed pager of three pages, all built from the same
 * "goodId" and "type" extras. initData reads the extras and creates the pages. initView sets the
 * title from "classifyName" and hands the page list to SYBViewPager, so the list must already
 * exist when it runs.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.fragment2.ClassifyAllFragment;
import com.norviro.redcard.fragment2.ClassifyHotFragment;
import com.norviro.redcard.fragment2.ClassifyNewFragment;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.SYBViewPager;

import java.util.ArrayList;
import java.util.List;

public class ClassifyGoodActivity extends BaseActivity implements View.OnClickListener {

	private String classifyName;
	private SYBViewPager viewPager;
	private List<ActivityView> fragments;
	private String goodId = "";
	private int type = 0;
	
	@Override
	public void initView() {
		
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setSubtitle(classifyName)
		.hideIcon().setButtonClickListener(this);
	
		this.viewPager = (SYBViewPager)findViewById(R.id.id_good_list_viewpager);
		this.viewPager.setTabVisible(true);
		// Colours are ARGB ints: a light grey tab strip, plus separate colours for selected and
		// normal tab text.
		this.viewPager.setTabBackgroundColor(0xffededed);
		this.viewPager.setDividerVisible(false);
		this.viewPager.setIndicatorVisible(false);
		this.viewPager.setSelectedTextColor(0xffb50049);
		this.viewPager.setNormalTextColor(0xffa4a4a4);
		// Opens on index 0, the ClassifyAllFragment page.
		this.viewPager.setPages(fragments, 0);
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		classifyName = intent.getStringExtra("classifyName");
		goodId = intent.getStringExtra("goodId");
		// A missing "type" extra gives 0, and every page receives the same value.
		type = intent.getIntExtra("type", 0);
		
		fragments = new ArrayList<ActivityView>();
		fragments.add(new ClassifyAllFragment(this, goodId, type));
		fragments.add(new ClassifyNewFragment(this, goodId, type));
		fragments.add(new ClassifyHotFragment(this, goodId, type));
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_good_classify_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			this.finish();
			break;
		}
	}
}
