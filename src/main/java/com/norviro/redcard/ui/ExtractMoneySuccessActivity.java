/*
 * Shows the bank and amount of a finished withdrawal from the bankName and moneyAccount intent
 * extras, and closes on either the title bar back button or the quit button.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

/**
 *         提现成功
 */
public class ExtractMoneySuccessActivity extends BaseActivity implements View.OnClickListener {

	String bankName, moneyAccount;
	private ViewWrapper viewHelper;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_extract_money_success);
	}

	@Override
	public void initData() {
		// Both extras arrive as ready-made display text from ExtractMyMoneyActivity, e.g. the
		// picked card label and "￥100", so they are shown unchanged.
		bankName = getIntent().getStringExtra("bankName");
		moneyAccount = getIntent().getStringExtra("moneyAccount");

	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.rebated_cash).setButtonClickListener(this);
		viewHelper = new ViewWrapper(this);
		viewHelper.selectView(R.id.cash_account).setText(bankName);
		viewHelper.selectView(R.id.success_cash_money).setText(moneyAccount);
		viewHelper.selectView(R.id.quit).setOnClick(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.quit:
			finish();
			break;
		default:
			break;
		}
	}
}
