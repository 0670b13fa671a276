/*
 * Shows the user's orders in two tabs, each a child fragment in the containers view, switched by
 * two radio buttons. initData reads orderStatus from the arguments and builds both child fragments
 * with it. initView must run after initData because it uses those fragments and the child fragment
 * manager. initView adds and shows only the first tab, then opens the second tab for the statuses
 * "vuncomment", "vunpay" and "vwaitgoods". fragmclick adds a tab's fragment on first use and shows
 * it while hiding the other.
 */
package com.norviro.redcard.eatplay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Throttle;
import com.norviro.redcard.utils.ViewHelper;

public class OrderTabFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private ViewWrapper viewFinder;

	private RadioButton[] tabButtons;
	private Fragment[] tabFragments;
	private FragmentManager tabFragmentManager;
	/**
	 * Index i pairs with tabFragments[i] and tabButtons[i].
	 */
	private int[] tabButtonIds = new int[] { R.id.uncomment, R.id.inbound_order };
	/**
	 * Set by fragmclick to the chosen tab index; it is -1 before any tab click.
	 */
	private int selectedTab = -1;
	/**
	 * Becomes true at the end of initView; fragmclick ignores clicks until then.
	 */
	private boolean tabsReady;
	String orderStatus;

	/**
	 * The status travels in the arguments, which the system hands back when it recreates the
	 * fragment through the empty constructor.
	 */
	public OrderTabFragment(String orderStatus) {
		Bundle arguments = new Bundle();
		arguments.putString("orderStatus", orderStatus);
		setArguments(arguments);
	}

	public OrderTabFragment() {
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		case R.id.uncomment:
			fragmclick(v);
			break;
		case R.id.inbound_order:
			fragmclick(v);
			break;

		}

	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eat_play_order_tab, container, false);
		return rootView;
	}

	@Override
	public void initData() {
		// getArguments must not be null here, so the fragment needs the status constructor or
		// arguments restored by the system.
		orderStatus = getArguments().getString("orderStatus");
		tabFragmentManager = getChildFragmentManager();
		tabFragments = new Fragment[2];
		tabFragments[0] = new MyOrderFragment(orderStatus);
		tabFragments[1] = new com.norviro.redcard.vipstore.fragment.OrderTabFragment(orderStatus);
		tabButtons = new RadioButton[tabButtonIds.length];
	}

	@Override
	public void initView() {
		viewFinder = new ViewWrapper(rootView);
		new ViewHelper(rootView).setButtonClickListener(this).hideIcon().setSubtitleResource(R.string.my_orders);

		viewFinder.selectView(R.id.uncomment).setOnClick(this);
		viewFinder.selectView(R.id.inbound_order).setOnClick(this);

		android.support.v4.app.FragmentTransaction transaction = tabFragmentManager.beginTransaction();
		// Only the first tab is added now; the second is added by fragmclick the first time it is
		// chosen.
		transaction.add(R.id.containers, tabFragments[0], new String("" + 0));
		for (int i = 0; i < tabFragments.length; i++) {
			tabButtons[i] = ((RadioButton) rootView.findViewById(tabButtonIds[i]));

			if (i == 0)
				transaction.show(tabFragments[i]);
			else {
				transaction.hide(tabFragments[i]);
			}
		}
		transaction.commitAllowingStateLoss();
		tabsReady = true;

		// performClick goes through onClick to fragmclick, which accepts it because tabsReady was
		// just set, unless the throttle check rejects it.
		if (orderStatus.equals("vuncomment") || orderStatus.equals("vunpay") || orderStatus.equals("vwaitgoods"))
			tabButtons[1].performClick();
	}

	public void fragmclick(View v) {
		// Clicks rejected by the throttle check are dropped.
		if ((!tabsReady) || (!Throttle.isIntervalElapsed(200)))
			return;
		int vid = v.getId();

		FragmentTransaction transaction = tabFragmentManager.beginTransaction();
		for (int i = 0; i < tabButtonIds.length; i++) {
			if (tabButtonIds[i] == vid) {
				selectedTab = i;
				if (!tabFragments[i].isAdded()) {
					try {
						transaction.add(R.id.containers, tabFragments[i], new String(i + ""));
					} catch (Exception e) {
					}
				}
				transaction = transaction.show(tabFragments[i]);
				// Checked states are set by hand so the buttons match the shown tab.
				tabButtons[i].setChecked(true);
			} else {
				transaction = transaction.hide(tabFragments[i]);
				tabButtons[i].setChecked(false);
			}
		}
		transaction.commitAllowingStateLoss();

	}
}
