/*
 * Pager adapter that shows one ImageView for each ImagePagerItem in the list passed in.
 * Instantiating a page adds that item's image view to the container and returns the view itself as
 * the page key. That is why isViewFromObject compares by identity. Destroying a page removes the
 * same view again.
 */
package com.norviro.redcard.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
	final ImgnagViewPager pager;
	private ArrayList<ImagePagerItem> items;

	public ImagePagerAdapter(ImgnagViewPager pager, ArrayList paramArrayList) {
		this.pager=pager;
		// Keeps a reference to the caller's list, so changes made to that list show up in
		// getCount.
		items = paramArrayList;
	}

	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		paramViewGroup.removeView(items.get(paramInt).imageView);
	}

	public int getCount() {
		return items.size();
	}

	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		paramViewGroup.addView(items.get(paramInt).imageView, 0);
		return items.get(paramInt).imageView;
	}

	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
