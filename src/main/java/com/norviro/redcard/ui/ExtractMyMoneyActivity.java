/*
 * Withdraws rebate balance to a bound bank card behind a withdrawal password. When the view is set
 * up, it requests the first page of the member's cards. The list, with an extra entry for binding
 * a new card, backs a picker dialog, and its first entry is selected. Submitting opens card
 * binding when the selected id is -1. Otherwise it checks the amount against a 50 minimum and the
 * balance from the RebackMoney extra, then shows a password dialog. A "success" message for the
 * applyExtractMoney tag opens the success screen and closes this one.
 */
package com.norviro.redcard.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BankYourSelect;
import com.norviro.redcard.entitys.BindingBankCardActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.PasswordDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractMyMoneyActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	String rebackMoney;
	ViewWrapper viewHelper;
	/**
	 * A constant initialised with a literal, so it can serve both as the case label in
	 * onCreateDialog and as the argument to showDialog.
	 */
	private final int dialogId = 1;
	PasswordDialog passwordDialog;
	ExtractMyMoneyActivity activity = this;
	/**
	 * Cards from the server followed by one entry with id -1 labelled for binding a new card.
	 */
	List<BankYourSelect> bankCards;
	String selectedBankName;
	/**
	 * -1 means the bind-new-card entry or no card; it makes submit open card binding instead of
	 * withdrawing.
	 */
	int selectedBankId;
	String cardNumber = null;
	String extractAmount = "";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_extract_mymoney);
	}

	@Override
	public void initData() {
		rebackMoney = getIntent().getStringExtra("RebackMoney");
	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.rebated_cash).setButtonClickListener(this);
		viewHelper = new ViewWrapper(this);
		viewHelper.selectView(R.id.back_btn).setOnClick(this);
		viewHelper.selectView(R.id.clickBank).setOnClick(this);
		viewHelper.selectView(R.id.extractSubmit).setOnClick(this);
		Log.e("shenme", "1111111111");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// Only page 1 of the card list is requested.
		params.put("page", "1");
		viewHelper.request().setTag("getMemberCard").setParams(params).showDialog("获取银行卡列表...", false)
				.get(ApiUrls.getMemberBankCardListUrl, this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {

		if (tag.equals("getMemberCard")) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONArray myArray = JSONObject.parseObject(result).getJSONArray("data");
				Log.e("JSONArray", "有绑定的银行卡");
				bankCards = new ArrayList<BankYourSelect>();
				bankCards = JSONObject.parseArray(myArray.toJSONString(), BankYourSelect.class);

				// The bind entry is appended after the server cards, so index 0 is the first bound
				// card whenever the server returned any.
				bankCards.add(new BankYourSelect(-1, null, null, "绑定新的银行卡"));
				selectedBankId = bankCards.get(0).getId();
				selectedBankName = bankCards.get(0).getBankName();
				String cardNumber = bankCards.get(0).getBankAccount();
				// Keeps the last five characters of the account number, e.g. "6222020012345678"
				// gives "45678".
				String cardNumber1 = cardNumber.substring(cardNumber.length() - 5);
				Log.e("银行卡后四位", cardNumber1);
				Log.e("bankYourSelect", bankCards.get(0).getBankName());
				viewHelper.selectView(R.id.bankChoose).setText(selectedBankName + "(" + cardNumber1 + ")");
			} else {
				Log.e("JSONArray", "没有绑定的银行卡");
				bankCards = new ArrayList<BankYourSelect>();
				bankCards.add(new BankYourSelect(-1, null, null, "绑定新的银行卡"));
				Log.e("bankYourSelect", bankCards.get(0).getBankName());
				viewHelper.selectView(R.id.bankChoose).setText("添加新的银行卡");
				selectedBankId = -1;
			}
		}

		if ((tag.equals("applyExtractMoney")) && (ApiResultHelper.handleResult(activity, success, result, error))) {
			// Only the exact message "success" counts; any other message shows a retry toast and
			// keeps the screen open.
			String message = JSONObject.parseObject(result).get("message").toString();
			if (message.equals("success")) {
				Intent i = new Intent(ExtractMyMoneyActivity.this, ExtractMoneySuccessActivity.class);
				// Passes the picker's label text, and the amount with a ￥ prefix, e.g. "100"
				// becomes "￥100".
				String cardChoose = viewHelper.selectView(R.id.bankChoose).getTrimmedText();
				i.putExtra("bankName", cardChoose);
				String moneyExtract = "￥" + extractAmount;
				i.putExtra("moneyAccount", moneyExtract);
				startActivity(i);
				// The password dialog exists only once confirmExtract has run, hence the null
				// check.
				if (passwordDialog != null) {
					passwordDialog.dismiss();
				}
				Log.e("结果", "提现成功");
				finish();
			} else {

				ToastUtils.show(this, "提现失败，请重试!");

			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_titlebar_back:
		case R.id.back_btn:
			finish();
			break;

		case R.id.clickBank:
			showDialog(dialogId);
			break;

		case R.id.extractSubmit:
			if (selectedBankId == -1) {
				openBindCard();
			} else {
				confirmExtract();
			}
			break;

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case dialogId:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.pay_logo);
			builder.setTitle("选择银行卡");
			BankListAdapter adapter = new BankListAdapter(this, this);
			adapter.setBankList(bankCards);
			builder.setAdapter(adapter, new BankSelectListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	/**
	 * Confirm extract.
	 */
	public void confirmExtract() {
		// Stored in the field so the later success response can show the same amount.
		extractAmount = viewHelper.selectView(R.id.assignMoneyText).getTrimmedText();
		Log.e("提现金额", extractAmount);
		if (TextUtils.isEmpty(extractAmount)) {
			ToastUtils.show(this, "请输入提现金额");
			return;
		}
		// Checks run in order: empty, below 50, above the balance. E.g. with balance "80", "30"
		// fails the minimum, "90" fails the balance check, and anything from "50" to "80" reaches
		// the password dialog.
		if (Double.parseDouble(extractAmount) < 50) {
			ToastUtils.show(this, "提现金额不能小于50元");
			return;
		}

		if (Double.parseDouble(rebackMoney) < Double.parseDouble(extractAmount)) {
			ToastUtils.show(this, "提现金额不能大于返利金余额");
			return;

		}
		passwordDialog = new PasswordDialog(
				this);
		// Cancel has no listener; confirm is handled by ExtractSubmitClickListener, built with
		// this activity.
		passwordDialog.showWithButtons("请填写提现密码", "提现密码提示", "取消", "确定",
				null, new ExtractSubmitClickListener(this));
	}

	public void openBindCard() {
		startActivity(new Intent(this, BindingBankCardActivity.class));
	}
}
