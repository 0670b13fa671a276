/*
 * Feeds a ViewPager from a list of page views. instantiateItem adds the view at a position to the
 * pager and returns that same view as the page key, which isViewFromObject matches by identity and
 * destroyItem removes.
 */
package com.norviro.redcard;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// 通过继承PagerAdapter
public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * 当装载定制资源的list
	 */
	private List<View> views;

	/**
	 * The list is kept as passed, not copied. A null list gives zero pages.
	 */
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * 销毁子页
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));

	}

	/**
	 * 返回页卡数量
	 */
	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}


	/**
	 * instantiateItem() 将当前位置的View添加到ViewGroup中
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		((ViewPager) container).addView(views.get(position), 0);

		// Returning the view itself as the key is what lets isViewFromObject compare the two with
		// ==.
		return views.get(position);
	}

	/**
	 * 方法用来判断是否由对象生成界面
	 */

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
