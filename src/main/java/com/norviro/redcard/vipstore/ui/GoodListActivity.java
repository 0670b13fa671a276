/*
 * Shows the goods of one brand in a tabbed pager whose three pages are PriceGoodsPage,
 * SalesGoodsPage and PopularityGoodsPage. All three pages are built from the same "goodId" and
 * "type" extras. initData reads the extras and creates the pages, and initView sets the title from
 * "brandName" and hands the list to SYBViewPager, so the list must already be built by then.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.fragment2.PopularityGoodsPage;
import com.norviro.redcard.fragment2.PriceGoodsPage;
import com.norviro.redcard.fragment2.SalesGoodsPage;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.SYBViewPager;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener {

	private String brandName = "";
	private SYBViewPager viewPager;
	private List<ActivityView> fragments;
	private String goodId = "";
	private int type = 0;
	
	@Override
	public void initView() {
		
		ViewHelper viewHelper = new ViewHelper(this);
		viewHelper.setSubtitle(brandName)
		.hideIcon().setButtonClickListener(this);
		
		this.viewPager = (SYBViewPager)findViewById(R.id.id_good_list_viewpager);
		this.viewPager.setTabVisible(true);
		// The ARGB colours give a light grey tab strip plus distinct selected and normal text
		// colours.
		this.viewPager.setTabBackgroundColor(0xffededed);
		this.viewPager.setDividerVisible(false);
		this.viewPager.setIndicatorVisible(false);
		this.viewPager.setSelectedTextColor(0xffb50049);
		this.viewPager.setNormalTextColor(0xffa4a4a4);
		// Opens on index 0, the PriceGoodsPage.
		this.viewPager.setPages(fragments, 0);
		
	}
	
	@Override
	public void initData() {
		
		Intent intent = getIntent();
		brandName = intent.getStringExtra("brandName");
		goodId = intent.getStringExtra("goodId");
		// A missing "type" extra gives 0, and every page gets the same goodId and type.
		type = intent.getIntExtra("type", 0);
		
		fragments = new ArrayList<ActivityView>();
		fragments.add(new PriceGoodsPage(this, goodId, type));
		fragments.add(new SalesGoodsPage(this, goodId, type));
		fragments.add(new PopularityGoodsPage(this, goodId, type));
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
