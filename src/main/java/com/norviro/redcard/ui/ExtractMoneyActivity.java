/*
 * Lets the user withdraw rebate balance to a bank account after confirming a phone verification
 * code. Tapping the code button disables it, starts a one-second countdown timer and posts a code
 * request, and the code returned in the response is kept in verifyCode. Tapping submit reads the
 * form and checks that the typed code matches the stored one. It also checks that the amount does
 * not exceed the balance from the launching intent's RebackMoney extra, then posts the form. Both
 * responses come back through onAccessComplete, told apart by their request tag.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;
import java.util.Timer;

public class ExtractMoneyActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	private EditText moneyInput;
	private EditText bankOfDepositInput;
	private EditText bankAccountInput;
	private EditText userNameInput;
	private EditText remarkInput;
	private EditText verifyCodeInput;
	ViewWrapper viewHelper;
	/**
	 * Code taken from the changeVerifyCode response; it stays null until that response arrives, so
	 * the submit check cannot pass before then.
	 */
	private String verifyCode;
	/**
	 * Balance as text from the RebackMoney extra; it is parsed as a double only when a withdrawal
	 * is checked.
	 */
	String rebackMoney;
	String moneyAmount=null;
	Timer countdownTimer;
	/**
	 * Seconds left, reset to 60 each time a countdown starts; the task and handler classes are
	 * both built with this activity.
	 */
	int countdownSeconds = 60;
	Handler countdownHandler = new ExtractMoneyCountdownHandler(this);

	
	/**
	 * Greys out and disables the code button, then schedules a task every 1000 ms with no initial
	 * delay on a new Timer, replacing the earlier field reference.
	 */
	public void startCountdown() {
		countdownSeconds = 60;
		viewHelper.selectView(R.id.get_verify_code_btn_phone).setEnabled(false);
		viewHelper.selectView(R.id.get_verify_code_btn_phone).setBackgroundResource(R.drawable.button_rounded_gray_shape);
		countdownTimer = new Timer();
		countdownTimer.schedule(new ExtractMoneyCountdownTask(this), 0, 1000);
	}
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_extract_money);
		rebackMoney=getIntent().getStringExtra("RebackMoney");
		Log.e("返利提现上限", rebackMoney);
		TextView rebackyue=(TextView)this.findViewById(R.id.reback_yue);
		rebackyue.setText("（返利金余额："+rebackMoney+"）");
	}

	@Override
	public void initData() {
		rebackMoney=getIntent().getStringExtra("RebackMoney");
	}

	@Override
	public void initView() {
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.rebated_cash).setButtonClickListener(this);

		viewHelper = new ViewWrapper(this);
		viewHelper.selectView(R.id.extract_money).setOnClick(this);
		viewHelper.selectView(R.id.extract_back_btn).setOnClick(this);
		viewHelper.selectView(R.id.get_verify_code_btn_phone).setOnClick(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
		// Runs only for the code request and only when handleResult accepts the response; the
		// server message is toasted and the top-level verifyCode value is kept for the submit
		// check.
		if ((tag.equals("changeVerifyCode")) && (ApiResultHelper.handleResult(this, success, result, error))) {
		
		ToastUtils.show(this,ApiResultHelper.getErrorMessage(result));

		Log.e("验证码哪去了", "正在回调验证码");
		JSONObject object=JSONObject.parseObject(result);
		verifyCode=object.get("verifyCode").toString();
		}
		// The withdrawal response only shows the server message; the screen stays open and the
		// form is not cleared.
		if ((tag.equals("Extractmoney")) && (ApiResultHelper.handleResult(this, success, result, error))) {
			ToastUtils.show(this,ApiResultHelper.getErrorMessage(result));
			Log.e("提现回调", "这里啥也没有！！！");
		}

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.extract_money:
				moneyInput = (EditText) findViewById(R.id.moneyAmount);
				moneyAmount = moneyInput.getText().toString().trim();
				bankOfDepositInput = (EditText) findViewById(R.id.bankOfDeposit);
				String bankOfDeposit = bankOfDepositInput.getText().toString().trim();
				bankAccountInput = (EditText) findViewById(R.id.bankAccount);
				String bankAccount = bankAccountInput.getText().toString().trim();
				userNameInput = (EditText) findViewById(R.id.userName);
				String userName = userNameInput.getText().toString().trim();
				remarkInput = (EditText) findViewById(R.id.remark);
				String remark = remarkInput.getText().toString().trim();
				verifyCodeInput = (EditText) findViewById(R.id.verify_code_phone);
				String verifyCodePhone = verifyCodeInput.getText().toString().trim();
				// An empty amount is rejected first; only then are the code and balance checks
				// reached.
				if (!TextUtils.isEmpty(moneyAmount)) {

				if(TextUtils.isEmpty(verifyCodePhone))
				{
					Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The typed code must equal the server's code exactly, e.g. typed "1234" against
				// stored "1234" passes; anything typed before a code response arrives fails
				// because verifyCode is still null.
				if(!verifyCodePhone.equals(verifyCode))
				{
					Toast.makeText(getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// Compared as doubles: with balance "120.5" and amount "200", 200 > 120.5, so a
				// toast is shown and nothing is sent; an amount equal to the balance is allowed.
				double rebackYue=Double.parseDouble(rebackMoney);
				double changeMoney=Double.parseDouble(moneyAmount);
				// This inner switch can only see extract_money, since the outer case has already
				// matched it.
				switch (viewId) {
					case R.id.extract_money:
						//提现不得超过返利金
						if(changeMoney>rebackYue)
						{
							Toast.makeText(getApplicationContext(), "提现金额不得超过剩余返利金，请重试", Toast.LENGTH_SHORT).show();
							return;
						}


						String tempSign = new StringBuilder(String.valueOf(moneyAmount)).toString();
						HashMap<String, String> params = new HashMap<>();
						params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
						// The amount is sent as the entered text under this key, and both the
						// server's code and the typed code go with it.
						params.put("changeMonery", tempSign);
						params.put("bankOfDeposit",bankOfDeposit);
						params.put("bankAccount",bankAccount);
						params.put("userName",userName);
						params.put("remark",remark);
						params.put("verifyCode", verifyCode);
						params.put("verifyCode_phone",verifyCodePhone);
						viewHelper.request().setTag("Extractmoney").showDialog("正在提交...", false).setParams(params)
								.post(ApiUrls.memberCashRebateAccountUrl, this);



						break;
					default:
						break;
				}

				}
				else
				{
					Toast.makeText(this,"您还没有输入提现金额，请确认！",Toast.LENGTH_SHORT).show();
					return;
				}

				break;
			case R.id.btn_titlebar_back:
			case R.id.extract_back_btn:
				finish();
				break;
			case R.id.get_verify_code_btn_phone:
				HashMap<String, String> changeVerifyCodeParams = new HashMap<>();
				changeVerifyCodeParams.put("accessToken",
						SJLMApp.getAppData(this).getAccesstoken());
				// The countdown starts before the request is posted, so the button is disabled at
				// once whatever the response turns out to be.
				startCountdown();
				viewHelper.request().setTag("changeVerifyCode").showDialog("正在获取验证码...", false).setParams(changeVerifyCodeParams)
						.post(ApiUrls.getVerifyCodeByCashUrl, this);
				break;

			default:
				break;
		}
	}



}
