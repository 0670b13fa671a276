/*
 * Pages through a list of prebuilt views in PhotoActivity's pager, with the page count fixed when
 * the adapter is built.
 */
package com.norviro.redcard.chat.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
	
	final PhotoActivity activity;
	private ArrayList<View> views;
	private int count;
    
    public PhotoPagerAdapter(PhotoActivity activity, ArrayList<View> list) {
    	this.activity = activity;
        views = list;
        // A null list gives zero pages, and later changes to the list do not change count.
        count = views == null ? 0 : views.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    
    
    /**
     * Positions are taken modulo count, so each index maps onto one of the prebuilt views.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1 % count));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
    	// addView throws when the view still has a parent. The error is swallowed, and the same
    	// view is returned as the page key.
    	try {
    		((ViewPager) arg0).addView(views.get(arg1 % count), 0);
    	}catch (Exception e) {
		}
		return views.get(arg1 % count);
    }

    @Override
    public void finishUpdate(View arg0) {
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-create every page instead of
        // keeping any.
        return PagerAdapter.POSITION_NONE;
    }
}
