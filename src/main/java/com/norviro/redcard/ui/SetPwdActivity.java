/*
 * Switches between two fragments declared in the layout, one for the login password and one for
 * the trading password, using two radio buttons. initView looks up each fragment and button by the
 * same index in the paired id arrays, and it starts with the first fragment shown. fragmclick
 * shows the fragment whose button was tapped, hides the other and records its index in
 * currentIndex, which onResume uses to replay that click.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

public class SetPwdActivity extends BaseFramActivity implements
		View.OnClickListener {

	private Fragment[] fragments;
	private RadioButton[] radioButtons;
	/**
	 * fragmentIds and radioButtonIds are paired by index, so fragments[i] belongs to
	 * radioButtons[i]; both arrays must keep the same length.
	 */
	private int[] fragmentIds = { R.id.fragment_loginpassword,
			R.id.fragment_tradingpassword };
	private int[] radioButtonIds = { R.id.rb_loginpassword,
			R.id.rb_tradingpassword };
	private int currentIndex;
	private FragmentManager fragmentManager;
	private ViewWrapper viewHelper;

	@Override
	public void initData() {
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_loginpwd);
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).hideIcon()
				.setSubtitleResource(R.string.title_alterpassword_login)
				.setButtonClickListener(this);

		fragmentManager = getSupportFragmentManager();
		fragments = new Fragment[fragmentIds.length];
		radioButtons = new RadioButton[radioButtonIds.length];
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
			radioButtons[i] = (RadioButton) findViewById(radioButtonIds[i]);
		}
		// At start the first fragment is visible and currentIndex is still 0, which matches the
		// first button.
		fragmentManager.beginTransaction().show(fragments[0])
				.hide(fragments[1]).commit();
	}

	public void fragmclick(View v) {
		int viewId = v.getId();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The loop visits every button, so one fragment is shown and the other is hidden; an id
		// that matches no button hides both and leaves currentIndex unchanged.
		for (int i = 0; i < radioButtonIds.length; i++) {
			if (radioButtonIds[i] == viewId) {
				currentIndex = i;
				fragmentTransaction.show(fragments[i]);
				radioButtons[i].setChecked(true);
			} else {
				fragmentTransaction.hide(fragments[i]);
				radioButtons[i].setChecked(false);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back: {
			this.finish();
			break;
		}
		}

	}
	
	/**
	 * Relies on radioButtons being filled by initView; performClick replays the last selection so
	 * the matching fragment is visible again.
	 */
	@Override
	protected void onResume() {
		if(currentIndex != -1){
			radioButtons[currentIndex].performClick();
		}
		super.onResume();
	}
	
}
