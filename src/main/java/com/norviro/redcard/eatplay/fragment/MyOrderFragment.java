/*
 * Shows the user's orders as six swipeable pages in one pager and opens on the page that matches
 * the order type it was given. The one-argument constructor stores the type in the fragment
 * arguments; initData reads it and builds the pages, and initView uses it to choose the starting
 * index, so initData has to run before initView. On every resume each page's init is called again.
 */
package com.norviro.redcard.eatplay.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.fragment2.AllOrdersPage;
import com.norviro.redcard.fragment2.ConsumedOrdersPage;
import com.norviro.redcard.fragment2.PendingReviewOrdersPage;
import com.norviro.redcard.fragment2.RefundOrdersPage;
import com.norviro.redcard.fragment2.UnpaidOrdersPage;
import com.norviro.redcard.fragment2.UnusedOrdersPage;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.PerformanceTrace;
import com.norviro.redcard.widget.SYBViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment {
	private SYBViewPager 	viewPager;
	private ViewWrapper 	viewBinder;
	private List<ActivityView> pages;
	private View rootView;
	private String orderType;
	
	/**
	 * Keeping the type in the arguments rather than in a field lets it survive when the framework
	 * recreates the fragment through the no-argument constructor.
	 */
	public MyOrderFragment(String orderType) {
		Bundle arguments = new Bundle();
		arguments.putString("orderType", orderType);
		setArguments(arguments);
	}

	public MyOrderFragment() {
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_order, container,false);
		return rootView;
	}

	@Override
	public void initData() {
		PerformanceTrace.begin();
		// Requires arguments holding "orderType"; getArguments() is null when the no-argument
		// constructor was used without setArguments.
		orderType = getArguments().getString("orderType");
		pages = new ArrayList<ActivityView>();
		// The order of this list fixes the tab indices used in initView: 0 all, 1 unpaid, 2
		// unused, 3 consumed, 4 pending review, 5 refund.
		pages.add(new AllOrdersPage(getActivity()));
		pages.add(new UnpaidOrdersPage(getActivity()));
		pages.add(new UnusedOrdersPage(getActivity()));
		pages.add(new ConsumedOrdersPage(getActivity()));
		pages.add(new PendingReviewOrdersPage(getActivity()));
		pages.add(new RefundOrdersPage(getActivity()));
		PerformanceTrace.end("EMyOrder.initData");
	}

	@Override
	public void initView() {
		
		PerformanceTrace.begin();
		viewBinder = new ViewWrapper(rootView);
		viewPager = (SYBViewPager) rootView.findViewById(R.id.eorder_vp);
		viewPager.setScrollEnabled(true);
		viewPager.setTabWidth(DensityUtils.dip2px(getActivity(), 60.0F));
		// Both "eunpay" and "vunpay" open index 1, the unpaid page; any type not matched below
		// falls back to index 0.
		if(orderType.equals("eunpay")||orderType.equals("vunpay")){
			viewPager.setPages(pages,1);
		}else if(orderType.equals("eunconsumed")||orderType.equals("vwaitgoods")){
			Log.e("设么", orderType);
			viewPager.setPages(pages,2);
		}else if(orderType.equals("euncomment")||orderType.equals("vuncomment")){
			viewPager.setPages(pages,4);
		}else{
			viewPager.setPages(pages,0);
		}
		PerformanceTrace.end("EmyOrder.initView");
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Calls init on all six pages each time the fragment resumes.
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).init();
		}
	}

}
