/*
 * Shows a swipeable pager of order lists and opens it on the tab that matches a status string. The
 * status is passed in through the arguments. initData reads it back and builds the six tab pages
 * in a fixed order: all, unpaid, awaiting shipment, awaiting receipt, awaiting review, refund.
 * initView then selects the starting tab by that order, so it depends on initData having run
 * first.
 */
package com.norviro.redcard.vipstore.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.fragment2.AllOrdersTab;
import com.norviro.redcard.fragment2.PendingReceiptOrderPage;
import com.norviro.redcard.fragment2.PendingShipOrderPage;
import com.norviro.redcard.fragment2.RefundOrdersTab;
import com.norviro.redcard.fragment2.ReviewPendingOrdersTab;
import com.norviro.redcard.fragment2.UnpaidOrdersTab;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.widget.SYBViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment extends BaseFragment  {

	private View rootView;
	private SYBViewPager viewPager;
	private List<ActivityView> tabPages;
	private ViewWrapper request;
	/**
	 * This is filled from the arguments in initData, not in the constructor.
	 */
	String status;
	/**
	 * Status must be non-null; initViews calls equals on it directly. It travels in the arguments,
	 * which the system hands back when it recreates the fragment through the empty constructor.
	 */
	public OrderTabFragment(String status) {
		Bundle arguments = new Bundle();
		arguments.putString("status", status);
		setArguments(arguments);
	}

	public OrderTabFragment() {
	}
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_order_tab, container,
				false);
		return rootView;
	}

	@Override
	public void initData() {
		status = getArguments().getString("status");
		tabPages = new ArrayList<ActivityView>();
		tabPages.add(new AllOrdersTab(getActivity()));
		tabPages.add(new UnpaidOrdersTab(getActivity()));
		tabPages.add(new PendingShipOrderPage(getActivity()));
		tabPages.add(new PendingReceiptOrderPage(getActivity()));
		tabPages.add(new ReviewPendingOrdersTab(getActivity()));
		tabPages.add(new RefundOrdersTab(getActivity()));
	}

	@Override
	public void initView() {
		request = new ViewWrapper(rootView);
		viewPager = (SYBViewPager) rootView.findViewById(R.id.vp_content_orders);
		viewPager.setScrollEnabled(true);
		// The tab width is given as 60dp and converted to pixels for the current screen density.
		viewPager.setTabWidth(DensityUtils.dip2px(getActivity(), 60.0f));

		// Each pair of statuses maps to a tab index in tabPages. For example, "vuncomment" gives
		// 4, the review-pending tab. Any other status, including an unrecognised one, opens tab 0
		// (all orders).
		if (status.equals("eunpay")||status.equals("vunpay")) {
			viewPager.setPages(tabPages, 1);
		} else if(status.equals("eunconsumed")||status.equals("vwaitgoods")){
			
			Log.e("设么", status);
			viewPager.setPages(tabPages, 2);
		}else if(status.equals("vuncomment")||status.equals("euncomment")){
			viewPager.setPages(tabPages, 4);
		}else{
			viewPager.setPages(tabPages, 0);
		}
	}

}
