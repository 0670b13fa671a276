/*
 * Serves the VIP centre pages from the activity's pageViews list, attaching a view to the
 * ViewPager when a page is created and detaching it when the page is destroyed.
 */
package com.norviro.redcard.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @defineName com.norviro.redcard.ui.VipPagerAdapter
 *
 */
class VipPagerAdapter extends PagerAdapter {
	final VIPCenterActivity activity;

	VipPagerAdapter(VIPCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		// Count reads the list live, so the list must not change without notifying the adapter.
		return activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View arg0, int position) {
		((ViewPager) arg0).addView(activity.pageViews.get(position));
		// Returns the view itself as the key, matching the identity check in isViewFromObject.
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState ignores its input.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
