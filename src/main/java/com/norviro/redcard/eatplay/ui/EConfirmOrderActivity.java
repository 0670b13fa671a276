/*
 * Confirms and pays for an order. initData reads the item, prices and quantity from the intent,
 * and initView shows them with a total of price times quantity. Tapping buy_now while the
 * agreement toggle is on posts the order with the chosen payWay under the tag "pay". That reply
 * gives the order number and whether a pay password is set, which either posts "checkpwd" at once
 * or opens a PasswordDialog. The "checkpwd" reply names the payment channel and its parameter
 * string, which goes to UnionPay, to an Alipay task on a worker thread, to a WeChat PayReq, or
 * straight to PaySuccessActivity.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ConfirmDialogBuilder;
import com.norviro.redcard.widget.PasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

/**
 * 功能描述：确认订单界面
 */
public class EConfirmOrderActivity extends BaseActivity implements OnClickListener, AccessCallback{
	String shopId;// 商铺Id
	private int quantity; // 购买数量
	/**
	 * Always price times quantity; it is recomputed in initData and on every add or reduce tap,
	 * and for a new order it is sent as "pay".
	 */
	double total; // 总花销
	String appointmentFlag; // 是否需要预约的标识

	// 第三方支付参数
	String payWay = "2";

	/**
	 * Static, so it outlives this instance. "-1" from the intent marks an order not yet created,
	 * and the "pay" reply overwrites it with the server's number.
	 */
	public static String orderNum; // 订单号
	ViewWrapper helper;

	/**
	 * Agreement toggle; it starts false and buy_now refuses to submit until it is true.
	 */
	private boolean agreed;

	String goodsId;
	String image;
	String name;
	double originalPrice;
	double price;
	/**
	 * Kept so the "checkpwd" reply can dismiss the dialog; it stays null when no password was
	 * needed.
	 */
	PasswordDialog passwordDialog;

	/**
	 * Offers a choice between continuing and giving up. The continue listener gets this activity
	 * and the builder; the give-up listener gets only the activity.
	 */
	private void showGiveUpDialog(){
		ConfirmDialogBuilder builer = new ConfirmDialogBuilder(this);
		builer.show("确定要放弃付款吗？", "继续付款", "放弃付款", new CancelPayClickListener(this, builer), new ReturnHomeClickListener(this));
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Checked each time the screen is returned to. -1 shows a failure toast and resets the
		// value to 0; -2 opens the give-up dialog and leaves the value as is.
		if(SJLMApp.pendingCount == -1){
			Toast.makeText(getApplicationContext(), "支付失败，请重试！", 0).show();
			SJLMApp.pendingCount = 0;
		}
		if(SJLMApp.pendingCount == -2){

			showGiveUpDialog();

		}
	}
/**
 * 支付宝支付
 * @param orderInfo
 */
	public void startAlipayPay(String orderInfo) {
		// Runs the payment task on a new thread so the UI thread is not blocked; the task receives
		// this activity and the order string.
		AlipayPayTask alipayPayTask = new AlipayPayTask(this, orderInfo);
		new Thread(alipayPayTask).start();
	}

   /**
    * 支付宝支付验证
    * @param view
    */
	public void check(View view) {
		// Like startAlipayPay, this runs the account check task off the UI thread.
		AlipayAccountCheckTask accountCheckTask = new AlipayAccountCheckTask(
				this);
		new Thread(accountCheckTask).start();
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirm_order);
		//注册微信
		wxApi.registerApp("YOUR_WX_APP_ID");

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		//获取传入的参数
		orderNum = intent.getStringExtra("orderNum");
		shopId = intent.getStringExtra("shopId");
		goodsId = intent.getStringExtra("goodsId");
		image = intent.getStringExtra("image");
		name = intent.getStringExtra("name");
		// Quantity defaults to 1 and both prices to 0 when the extras are missing, so a missing
		// price gives a total of 0.
		quantity = intent.getIntExtra("number", 1);
		originalPrice = intent.getDoubleExtra("originalPrice", 0);
		price = intent.getDoubleExtra("price",0);
		appointmentFlag = intent.getStringExtra("isUnAppointment");
		// Example: a price of 12.5 and a number of 3 give a total of 37.5.
		total = price * quantity;
	}
	//微信支付
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	// 支付结果处理
	Handler payHandler = new PayResultHandler(this);

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("确认订单")
		.setButtonClickListener(this)
		.hideIcon();
		// A new order (orderNum "-1") lets the user change the quantity. For an existing order the
		// buttons are hidden, so the quantity and total stay as passed in.
		if (orderNum.equals("-1")) {
			helper.selectView(R.id.reduce)
			.setOnClick(this);
			helper.selectView(R.id.add)
			.setOnClick(this);
		}else {
			helper.selectView(R.id.reduce)
			.setVisibility(View.INVISIBLE);
			helper.selectView(R.id.add)
			.setVisibility(View.INVISIBLE);
		}
		helper.selectView(R.id.read_xy)
		.setOnClick(this);
		helper.selectView(R.id.buy_now)
		.setOnClick(this);
		helper.selectView(R.id.alipay)
		.setOnClick(this);
		helper.selectView(R.id.union_pay)
		.setOnClick(this);
		helper.selectView(R.id.wechat)
		.setOnClick(this);
		helper.selectView(R.id.quantity)
		.setText(""+quantity);

		// 商品信息的显示
		helper.selectView(R.id.img_goods).setImageUrl(image);
		helper.selectView(R.id.goods_name).setText(name);
		helper.selectView(R.id.original_price).setText(StringUtils2.formatPrice(originalPrice));
		((TextView)helper.selectView(R.id.original_price).getView())
		.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		helper.selectView(R.id.now_price).setText(StringUtils2.formatPrice(price));
		helper.selectView(R.id.total).setText(StringUtils2.formatPrice(total));
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error,String tag) {
		// The "pay" reply replaces orderNum with the server's number, which the "checkpwd" request
		// and the success screen then use.
		if(tag.equals("pay")){
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject obj = JSONObject.parseObject(result).getJSONObject("data");
				orderNum = obj.getString("orderNum");
				int isPwd = obj.getIntValue("isPayPassword");
				// 未设置支付密码时直接提交校验
				if(isPwd == 0){
					// With no pay password set, the check is posted at once with an empty password
					// and no dialog.
					HashMap<String, String> params = new HashMap<>();
					params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					params.put("orderNum", orderNum);
					params.put("isPayPassword", isPwd+"");
					params.put("payPassword", "");
					helper.request().showLoading(false).setParams(params)
					.setTag("checkpwd")
					.post(ApiUrls.checkPayPasswordUrl, this);
				}else{
					// Otherwise the user enters a password, and the confirm button is handled by
					// CheckPayPasswordClickListener with this activity.
					passwordDialog = new PasswordDialog(this);
					passwordDialog.showWithButtons("请填写支付密码", "支付密码提示", "取消", "确定", null, new CheckPayPasswordClickListener(this));
				}
			}
		}
		if(tag.equals("checkpwd")){
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				// The dialog exists only on the password path, so it is dismissed only when it was
				// created.
				if(passwordDialog != null){
					passwordDialog.dismiss();
				}
				String str[];
				JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
				String payType = data.getString("payWay");
				String payInfo=data.getString("param");
				Log.e("检查支付信息",payInfo);
				// The returned payWay picks the next step: "0" opens the success screen, "1"
				// starts UnionPay, "2" Alipay and "3" WeChat. Any other value does nothing.
				if(payType.equals("0")){
					Intent intent = new Intent(this,PaySuccessActivity.class);
					intent.putExtra("orderNum", orderNum); // 传递订单号
					startActivity(intent);
					finish();
				}else if(payType.equals("1")){
					UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, payInfo, "00");

				}else if(payType.equals("2")){
					// 跳转到支付宝支付界面
					startAlipayPay(payInfo);
				}else  if(payType.equals("3")){
					//微信支付
					Log.e("微信支付++++",payInfo);
					// The WeChat string is split on "&" and read by position, so its pairs must
					// come in this order: appId, nonceStr, package, partnerId, sign, prepay id,
					// timestamp. Each value is the text after the first colon, so a pair "a:b"
					// yields "b".
					str=payInfo.split("&");
					for(int i=0;i<str.length;i++){
						Log.e("支付信息"+i,str[i]);
					}
					String appId = str[0].split(":")[1];
					Log.e("appId=", appId);
					String nonceStr = str[1].split(":")[1];
					Log.e("nonceStr=",nonceStr);
					String packageValue =str[2].split(":")[1];
					Log.e("packageValue=",packageValue);
					String partnerId = str[3].split(":")[1];
					Log.e("partnerId=",partnerId);
					String sign = str[4].split(":")[1];
					Log.e("sign=",sign);
					String prepay_id = str[5].split(":")[1];
					Log.e("prepay_id=",prepay_id);
					String timeStamp = str[6].split(":")[1];
					Log.e("timeStamp=", timeStamp);
					PayReq req=new PayReq();
					req.appId=appId;
					req.partnerId=partnerId;
					req.prepayId=prepay_id;
					req.packageValue=packageValue;
					req.nonceStr=nonceStr;
					req.timeStamp=timeStamp;
					req.sign=sign;
					// The WeChat result is delivered outside this method; returning here ends the
					// handling of this reply.
					wxApi.sendReq(req);
					return;
				}
			}
		}
	}

	// 银联支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry an intent are handled. pay_result is compared, ignoring case,
		// with success, fail and cancel, and any other value does nothing.
		if (data!=null) {
			Bundle bundlePay=data.getExtras();
			String payResult=bundlePay.getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				// Unlike the payWay "0" path, no orderNum extra is passed to the success screen
				// here.
				startActivity(new Intent(this, PaySuccessActivity.class));
				finish();
			}else if (payResult.equalsIgnoreCase("fail")) {
				ToastUtils.show(this, "支付失败！");
			}else if (payResult.equalsIgnoreCase("cancel")) {
				ToastUtils.show(this, "用户取消了支付");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.reduce:
			// Quantity never drops below 1; at 1 the tap only redraws the same values.
			if (quantity>1) {
				quantity=quantity-1;
			}
			helper.selectView(R.id.quantity)
			.setText(""+quantity);
			// 金额
			total = price * quantity;
			helper.selectView(R.id.total)
			.setText(StringUtils2.formatPrice(total));
			break;
		case R.id.add:
			// Each tap adds one and recomputes the total, so going from 2 to 3 at a price of 10
			// moves the total from 20 to 30.
			quantity = quantity + 1;
			helper.selectView(R.id.quantity)
			.setText(""+quantity);
			// 金额
			total = price * quantity;
			helper.selectView(R.id.total)
			.setText(StringUtils2.formatPrice(total));
			break;
			// 同意协议
		case R.id.read_xy:
			// Each tap flips the flag and swaps the drawable to match, so the icon always reflects
			// agreed.
			if (agreed) {
				// 取消
				helper.selectView(R.id.read_xy)
				.setBackgroundResource(R.drawable.ticket_unread);
				agreed = false;
			} else {
				// 同意
				helper.selectView(R.id.read_xy)
				.setBackgroundResource(R.drawable.ticket_read);
				agreed = true;
			}
			break;
			// 支付宝支付
		case R.id.alipay:
			// 备注: 换 checkbox 是不是更方便
			payWay = "2";
			// The chosen channel is drawn red with a checked box and the other two grey and
			// unchecked. payWay starts as "2", the value this option sets.
			helper.selectView(R.id.alipay_txt)
			.setTextColor(Color.rgb(255, 0, 0));
			helper.selectView(R.id.union_pay_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.wechat_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.alipay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_checked);
			helper.selectView(R.id.union_pay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			helper.selectView(R.id.wechat_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			break;
			// 银联支付
		case R.id.union_pay:
			// Same pattern as above, with UnionPay highlighted and payWay set to "1".
			payWay = "1";
			helper.selectView(R.id.alipay_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.union_pay_txt)
			.setTextColor(Color.rgb(255, 0, 0));
			helper.selectView(R.id.wechat_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.alipay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			helper.selectView(R.id.union_pay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_checked);
			helper.selectView(R.id.wechat_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			break;
			// 微信支付
		case R.id.wechat:
			// Same pattern, with WeChat highlighted and payWay set to "3".
			payWay = "3";
			helper.selectView(R.id.alipay_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.union_pay_txt)
			.setTextColor(Color.rgb(160, 160, 160));
			helper.selectView(R.id.wechat_txt)
			.setTextColor(Color.rgb(255, 0, 0));
			helper.selectView(R.id.alipay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			helper.selectView(R.id.union_pay_checkbox)
			.setBackgroundResource(R.drawable.pay_way_unchecked);
			helper.selectView(R.id.wechat_checkbox)
			.setBackgroundResource(R.drawable.pay_way_checked);
			break;
		case R.id.buy_now:
			// Without agreement only a toast is shown and nothing is posted.
			if (!agreed) {
				ToastUtils.show(this, "请先阅读并同意协议");
				break;
			}
			// 支付选择,提交订单的信息
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			params.put("orderNum", orderNum);
			// A new order sends shop, goods, quantity and the computed total; an existing order
			// sends its number with an empty shopId.
			if (orderNum.equals("-1")) {
				params.put("shopId", shopId);
				params.put("goodsId", goodsId);
				params.put("number", quantity+"");
				params.put("pay", total+"");
			}else{
				params.put("shopId", "");
			}
			params.put("payWay", payWay);

			params.put("remark", helper.selectView(R.id.leave_msg)
					.getTrimmedText()+"");
			params.put("system", "android");
			// Passes on the appointment flag from the intent unchanged.
			params.put("isUnAppointment", appointmentFlag);
			// 订单的提交和支付请求
			helper.request()
			.setTag("pay")
			.showDialog("正在提交订单", false)
			.setParams(params)
			.post(ApiUrls.confirmOrderOfChwlUrl, this);
			break;

		default:
			break;
		}
	}

}
