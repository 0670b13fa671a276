/*
 * Hosts the shopping cart fragment declared in activity_shoppingcar; initView finds that fragment
 * through the support fragment manager and calls show on a new transaction.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;

public class ShoppingCarActivity extends BaseFramActivity {

	private Fragment fragment;
	private FragmentManager fragmentManager;

	@Override
	public void initData() {
		
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shoppingcar);
	}

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		fragment = new Fragment();
		// The Fragment created on the previous line is replaced here by the instance taken from
		// the layout.
		fragment = fragmentManager.findFragmentById(R.id.fragment_shoppingcar);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.show(fragment);
	}

}
