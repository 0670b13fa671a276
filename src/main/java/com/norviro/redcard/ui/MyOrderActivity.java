/*
 * Shows a single order list by reading the "what" extra into orderType in initData, then adding
 * one OrderTabFragment built from that type into the orderFram container in initView. initView
 * uses orderType, so it expects initData to have run first.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.eatplay.fragment.OrderTabFragment;

public class MyOrderActivity extends BaseFramActivity {

    String orderType;

    @Override
    public void initData() {
        orderType = getIntent().getStringExtra("what");
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.my_order);
    }

    private FragmentManager fragmentManager;
    private OrderTabFragment orderFragment;
    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        orderFragment = new OrderTabFragment(orderType);
        // The order type also serves as the fragment tag. commitAllowingStateLoss lets the commit
        // go ahead even after the activity's state has been saved.
        fragmentManager.beginTransaction().add(R.id.orderFram, orderFragment, orderType).show(orderFragment).commitAllowingStateLoss();
    }

}
