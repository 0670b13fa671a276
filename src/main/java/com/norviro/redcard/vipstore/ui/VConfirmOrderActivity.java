/*
 * Shows the goods being ordered and turns the user's choices into an order and then a payment.
 * Type "0" shows one item with +/- quantity buttons, and any other type shows a cart list. On open
 * it requests the rebate and coupon balance, the default address and the express options. Each
 * reply lands in onAccessComplete under its tag and updates the shared amount fields that
 * refreshPriceView combines. Pressing pay posts the order; its "pay" reply either calls the
 * password check with an empty password or opens a password dialog, and the "checkpwd" reply then
 * starts the payment.
 */
package com.norviro.redcard.vipstore.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ShoppingCartAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.AddressSelectList;
import com.norviro.redcard.entitys.ExpressInfo;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.PaySuccessActivity;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.PasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order confirmation screen that handles both a single item and a cart, and then drives payment
 * through the server. The server's "payWay" reply picks the path: "0" means nothing is due, "1" is
 * UnionPay, "2" starts AlipayPayTask, and "3" builds a WeChat PayReq here.
 */
public class VConfirmOrderActivity extends BaseActivity implements View.OnClickListener,AccessCallback{
	/**
	 * Finds views and also issues tagged requests, whose replies come back to onAccessComplete
	 * with that tag.
	 */
	ViewWrapper viewHelper;
	private ShoppingCartAdapter goodsAdapter;
	/**
	 * Goods from the intent. In single mode only element 0 is used, and the +/- buttons write the
	 * quantity back into it, so the goodsList JSON sent on pay matches the count shown.
	 */
	List<ShoppingCarGood> goodsList;
	/**
	 * Stays null until a getExpressInfo reply brings at least one entry; go_pay and
	 * showExpressDialog refuse to go on while it is null.
	 */
	List<ExpressInfo> expressList;
	/**
	 * Set from the first address the server returns or from the AddressSelectActivity result;
	 * go_pay will not submit without it.
	 */
	AddressSelectList address;
	private int quantity=1;
	/**
	 * Toggle state of the rebate button: true while a rebate amount is applied in rebateUsed.
	 */
	boolean rebateApplied;
	String shopId="";
	PasswordDialog payPasswordDialog;
	String type="";//商品类型
	String carId="";
	/**
	 * Rebate balance from the userAccountInfo reply; while it is 0 (also before the reply arrives)
	 * the rebate dialog is refused.
	 */
	double rebateAccount=0;
	/**
	 * Rebate amount taken off the total; reset to 0 when the rebate is toggled off.
	 */
	double rebateUsed=0;
	/**
	 * Coupon balance from the server, compared against couponUsed in refreshCoupon.
	 */
	double couponAmount=0;
	/**
	 * Coupons the order needs: each item's usecoupon times its number, summed.
	 */
	int couponUsed=0;
	/**
	 * Money added to the amount due for coupons the user lacks; set only by refreshCoupon.
	 */
	double couponDeduction;//抵用券抵扣

	double goodsTotal=0;//商品总价
	double expressMoney=0;//快递费
	/**
	 * Id of the express option sent with the order; taken from the first express entry.
	 */
	int expressId=0;
	int isPayPassword;
	/**
	 * Selected payment method; refreshPriceView forces "0" while the amount due is zero and
	 * restores "2" afterwards.
	 */
	String payWay="2";//支付方式 0无支付方式 1银联 3微信
	private static final int REQUESTCODE_ADDRESS = 4001;
	/**
	 * Static, so the value outlives this activity instance. When it is "-1", go_pay also sends
	 * orderAmount and the goodsList JSON; the pay reply replaces it with the server's order
	 * number.
	 */
	public static String orderNum = "";//订单号
	/**
	 * Created during field initialisation with this activity as context; createActivity registers
	 * it before any WeChat request is sent.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null); // 初始化一个WXAPIImpl实例
	 
	
	//服务器端获取余额
	public void loadUserAccount()
	{
		// The reply comes back under the tag userAccountInfo, which stores both balances and
		// reruns refreshCoupon and refreshPriceView.
		String accesstoken=SJLMApp.getAppData(this).getAccesstoken();
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("accessToken", accesstoken);
		viewHelper.request().setParams(params1).setTag("userAccountInfo").get(ApiUrls.getMemberBalanceInfoUrl, this);
	}
	//刷新消费券
	public void refreshCoupon(int usedCount)
	{
		//已有消费券数量<所需消费券数量抵扣时
		if(usedCount>couponAmount)
		{
			// More coupons are needed than held, so the shortfall is charged as money, one to one:
			// needing 5 with 3 held gives couponDeduction 2 and the label "+ ￥2.0(抵消费券)".
			viewHelper.selectView(R.id.coupon_summary).setTextColor(android.graphics.Color.RED);
			viewHelper.selectView(R.id.coupon_deduction3).setVisibility(View.VISIBLE);
			viewHelper.selectView(R.id.coupon_deduction3).setText("+ ￥"+(usedCount-couponAmount)+"(抵消费券)");
			couponDeduction=usedCount-couponAmount;
		}
		else//已有消费券充足时
		{
			// Enough coupons held, so no surcharge is added to the amount due.
			viewHelper.selectView(R.id.coupon_summary).setTextColor(0xFFBFBFBF);
			viewHelper.selectView(R.id.coupon_deduction3).setVisibility(View.GONE);
			couponDeduction=0;
		}
		// The summary shows the number of coupons needed, not the balance.
		viewHelper.selectView(R.id.coupon_summary).setText(""+usedCount);
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		this.setContentView(R.layout.v_confirm_order);
		// Registering lets wxApi.sendReq in the checkpwd path hand a PayReq to WeChat.
		wxApi.registerApp("YOUR_WX_APP_ID"); // 注册app
	}
	@Override
	public void initData() {
		// initView reads type and goodsList, so these extras must be loaded first; type "0"
		// selects the single-item layout.
		Intent intent=getIntent();
		orderNum = intent.getStringExtra("orderNum");
		shopId=intent.getStringExtra("shopId");
		type=intent.getStringExtra("type");
		carId=intent.getStringExtra("carId");
		//获取已到的list商品
		goodsList=(List<ShoppingCarGood>) intent.getSerializableExtra("goodsList");
	}
	@Override
	public void initView() {
		
		// Must exist before loadUserAccount, which sends its request through it.
		viewHelper=new ViewWrapper(this);
		//标题栏
		new ViewHelper(this).setSubtitle("确认订单").setButtonClickListener(this).hideIcon();
	
		String accesstoken=SJLMApp.getAppData(this).getAccesstoken();
		
		// This request is sent before the totals below are computed; when its reply arrives the
		// coupons are rechecked against the real balance.
		loadUserAccount();
		
		viewHelper.selectView(R.id.all_rebate_btn2).setOnClick(this);
		viewHelper.selectView(R.id.go_pay).setOnClick(this);
		viewHelper.selectView(R.id.rl_address).setOnClick(this);
		viewHelper.selectView(R.id.rl_logistics).setOnClick(this);
		viewHelper.selectView(R.id.rl_yinlian).setOnClick(this);
		viewHelper.selectView(R.id.rl_zhifubao).setOnClick(this);
		viewHelper.selectView(R.id.rl_weixin).setOnClick(this);

		viewHelper.selectView(R.id.quantity_good1).setText(""+quantity);
		// Any type other than "0" shows the cart list and sums every line.
		if(!type.equals("0"))
		{//非单品
			viewHelper.selectView(R.id.good_single).setVisibility(View.GONE);
			viewHelper.selectView(R.id.summarize_goods).setVisibility(View.GONE);
			
			viewHelper.selectView(R.id.list_goods).setVisibility(View.VISIBLE);
			
			goodsAdapter = new ShoppingCartAdapter(this);
			viewHelper.selectView(R.id.list_goods).setAdapter(goodsAdapter);
			goodsAdapter.setGoods(goodsList);
			
			// goodsTotal starts at 0 and accumulates: lines of 10 × 2 and 5 × 1 give 25; usecoupon
			// 1 × 2 and 3 × 1 give couponUsed 5.
			for(int i=0;i<goodsList.size();i++)
			{
				goodsTotal+=goodsList.get(i).getPrice()*(goodsList.get(i).getNumber());
				couponUsed+=(goodsList.get(i).getUsecoupon())*(goodsList.get(i).getNumber());
			}
			refreshPriceView();
			// At this point couponAmount is still 0, so the whole coupon need counts as shortfall
			// until the balance reply reruns this.
			refreshCoupon(couponUsed);
			
		}
		else
		{//单品
			// Single mode fills the detail views from element 0 only.
			viewHelper.selectView(R.id.cloud_direct).setImageUrl(goodsList.get(0).getGoodsImage());
			viewHelper.selectView(R.id.good_title).setText(goodsList.get(0).getGoodsName());
			viewHelper.selectView(R.id.market_price).setText(StringUtils2.formatPrice(goodsList.get(0).getOriginalPrice()));
			((TextView) viewHelper.selectView(R.id.market_price).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			((TextView) viewHelper.selectView(R.id.x1).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHelper.selectView(R.id.good_price).setText(StringUtils2.formatPrice(goodsList.get(0).getPrice()));
			viewHelper.selectView(R.id.usecoupon_amount).setText(""+goodsList.get(0).getUsecoupon());
			// Coupons scale with the starting quantity: usecoupon 2 and number 3 give 6.
			couponUsed=goodsList.get(0).getUsecoupon()*goodsList.get(0).getNumber();
			refreshCoupon(couponUsed);
			viewHelper.selectView(R.id.quantity_good1).setText(""+goodsList.get(0).getNumber());
			// Single mode starts from price × the item's own number, which the +/- buttons then
			// change.
			goodsTotal=goodsList.get(0).getPrice()*goodsList.get(0).getNumber();
			refreshPriceView();
			// The +/- buttons are wired only in single mode, which is why their onClick paths act
			// on element 0 alone.
			viewHelper.selectView(R.id.reduce_good).setOnClick(this);
			viewHelper.selectView(R.id.large_good).setOnClick(this);
			// Synced to the item's number so the first +/- press steps from it.
			quantity=goodsList.get(0).getNumber();
		}

		
		// 获取默认收货地址
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", accesstoken);

		viewHelper.request().setTag("address").setParams(params).showLoading(false)
				.get(ApiUrls.getReceiveAddressUrl, this);
		
		//获取默认物流和价格
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("accessToken", accesstoken);
		params1.put("shopId",shopId);
		
		// Express options depend on shopId; the reply comes back as getExpressInfo.
		viewHelper.request().setTag("getExpressInfo").setParams(params1).get(ApiUrls.getExpressInfoUrl, this);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	   // Request code 10 handles the UnionPay control's result; REQUESTCODE_ADDRESS handles the
	   // address picker.
	   switch (requestCode) {
	      //银联
	    case 10:{
	    	// With no result data nothing is reported and the screen stays open.
	    	if (data == null) {
                return;
            }
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            // Success leads to PaySuccessActivity with isEatPlay false and closes this screen, as
            // the payWay "0" path in checkpwd does.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";

                Intent intent2=new Intent(VConfirmOrderActivity.this, PaySuccessActivity.class);
                intent2.putExtra("isEatPlay", false);
                startActivity(intent2);
                finish();
            } else if (str.equalsIgnoreCase("fail")) {
                  msg = "支付失败！";
        		  
        		  ToastUtils.show(VConfirmOrderActivity.this, "支付失败！");
            } else if (str.equalsIgnoreCase("cancel")) {
                  msg = "用户取消了支付";
                  
                  ToastUtils.show(VConfirmOrderActivity.this, "用户取消了支付");
            }
	    }break;
	     case REQUESTCODE_ADDRESS:
			 // Only RESULT_OK with data replaces the address; a cancelled pick keeps the previous
			 // one.
			 if (resultCode == Activity.RESULT_OK && data != null)
				{
				 	address= new AddressSelectList();
					address = (AddressSelectList) data.getSerializableExtra("address");

					viewHelper.selectView(R.id.consignee_name)
							.setText(address.getName());
					viewHelper.selectView(R.id.consignee_number).setText(
							address.getPhone());
					// Province, city, area and street are joined without separators;
					// String.valueOf turns a null province into the text "null".
					viewHelper.selectView(R.id.consignee_address).setText(
							new StringBuilder(String.valueOf(address
									.getProvince()))
									.append(address.getCity())
									.append(address.getArea())
									.append(address.getAddress()).toString());
				}
				break;
	    }
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back://退出
			this.finish();
			break;
		case R.id.rl_logistics:
			showExpressDialog();
			break;
		case R.id.rl_address:
			startActivityForResult(new Intent(this, AddressSelectActivity.class), REQUESTCODE_ADDRESS);
			break;
		case R.id.reduce_good://减
			// Quantity never drops below 1; a press at 1 just redraws the same values.
			if(quantity>1)
				quantity--;
			
			viewHelper.selectView(R.id.quantity_good1).setText(""+quantity);
			// Written back so the goodsList JSON sent on pay carries the new number.
			goodsList.get(0).setNumber(quantity);
			
			// Coupons are recomputed from the unit need: usecoupon 2 at quantity 4 gives 8.
			couponUsed=(goodsList.get(0).getUsecoupon())*quantity;
			refreshCoupon(couponUsed);

			// Recomputed from unit price rather than adjusted, so repeated presses cannot drift.
			goodsTotal=goodsList.get(0).getPrice()*quantity;
			refreshPriceView();
			break;
		case R.id.large_good://加
			// No upper limit on quantity.
			quantity++;
			viewHelper.selectView(R.id.quantity_good1).setText(""+quantity);
			goodsList.get(0).setNumber(quantity);
			
			couponUsed=(goodsList.get(0).getUsecoupon())*quantity;
			refreshCoupon(couponUsed);
			
			goodsTotal=goodsList.get(0).getPrice()*quantity;
			refreshPriceView();
			break;
		case R.id.rl_weixin:
			// Each method row sets payWay, highlights itself and greys the other two;
			// refreshPriceView repeats this highlighting for whatever payWay holds.
			payWay="3";
			viewHelper.selectView(R.id.weixin).setTextColor(android.graphics.Color.RED);
			viewHelper.selectView(R.id.zhifubao).setTextColor(0xFFA0A0A0);
			viewHelper.selectView(R.id.yinlian).setTextColor(0xFFA0A0A0);
			
			viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.selected);
			viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.radiobutton);
			viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.radiobutton);
			break;
		case R.id.rl_zhifubao:
			payWay="2";
			viewHelper.selectView(R.id.weixin).setTextColor(0xFFA0A0A0);
			viewHelper.selectView(R.id.zhifubao).setTextColor(android.graphics.Color.RED);
			viewHelper.selectView(R.id.yinlian).setTextColor(0xFFA0A0A0);
			
			viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.radiobutton);
			viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.selected);
			viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.radiobutton);
			break;
		case R.id.rl_yinlian:
			payWay="1";
			viewHelper.selectView(R.id.weixin).setTextColor(0xFFA0A0A0);
			viewHelper.selectView(R.id.zhifubao).setTextColor(0xFFA0A0A0);
			viewHelper.selectView(R.id.yinlian).setTextColor(android.graphics.Color.RED);
			
			viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.radiobutton);
			viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.radiobutton);
			viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.selected);
			break;
		case R.id.all_rebate_btn2:
			// A zero balance, including before userAccountInfo has replied, blocks the rebate
			// dialog.
			if(rebateAccount==0)
			{
				ToastUtils
				.show(this, "无法使用返利金");
				break;
			}
			// A second press cancels the rebate and restores the full amount due.
			if (rebateApplied)//如为true,即已经点击
			{
				viewHelper.selectView(R.id.all_rebate_btn2).setBackgroundResource(R.drawable.add1);
				rebateApplied=false;
				rebateUsed=0;
				refreshPriceView();
			}
			else
			{
			// Only one input is shown; the entered amount is handled by
			// RebateDialogConfirmListener, which gets this activity and the dialog.
			PasswordDialog rebateDialog = new PasswordDialog(this);
			rebateDialog.setFirstInputVisible(false);
			rebateDialog.showWithButtons("请输入要抵销的返利金金额", "返利金抵消", "取消", "确定",
					new RebateDialogCancelListener(this, rebateDialog),
					new RebateDialogConfirmListener(this, rebateDialog));
			}
			break;
		case R.id.go_pay://确认支付
			
			// Both an address and loaded express options are required before anything is sent.
			if(address==null)
			{
				ToastUtils.show(this, "请先填写送货地址");
				break;
			}
			if(expressList==null)
			{
				ToastUtils.show(this, "物流信息获取错误，请稍后购买");
				break;
			}
			HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        	params1.put("orderNum", orderNum);
			 
			if(!StringUtils2.isEmpty(shopId))
				params1.put("shopId",shopId);
			
			if(!StringUtils2.isEmpty(type))
				params1.put("type",type);
			
			params1.put("carId",carId);
			params1.put("addressId",address.getId()+"");
			params1.put("expressId",expressId+"");
			// Sent as Java double text such as "12.0", while the amounts below go through
			// formatPrice.
			params1.put("expressAmount",expressMoney+"");
			
			if(orderNum.equals("-1")){
			// orderAmount is only sent when orderNum is "-1", together with the goodsList JSON
			// below.
			params1.put("orderAmount",StringUtils2.formatPrice(goodsTotal-rebateUsed+expressMoney+couponDeduction));}
			
			params1.put("useRebate",StringUtils2.formatPrice(rebateUsed));
			params1.put("usecoupon",couponUsed+"");
			// Amount due is goods minus rebate plus express plus coupon shortfall: 25 - 5 + 10 + 2
			// = 32.
			params1.put("pay",StringUtils2.formatPrice(goodsTotal-rebateUsed+expressMoney+couponDeduction));
			// The amount due shown, coupon shortfall included. A zero total here sends payWay "0"
			// regardless of the user's choice.
			if(goodsTotal-rebateUsed+expressMoney+couponDeduction==0)
			{
				params1.put("payWay", "0");
			}else{
			params1.put("payWay", payWay);
			}
			
			params1.put("remark",viewHelper.selectView(R.id.leave_message).getTrimmedText()+"");
			params1.put("system","android");
			
			if(orderNum.equals("-1")){
				// Builds an array of {goodsId, specificationsId, number}, one object per line in
				// goodsList.
				JSONArray mJsonArray = new JSONArray();
				for (int i = 0; i < goodsList.size(); i++) {
					JSONObject mJsonObj = new JSONObject();
					mJsonObj.put("goodsId", goodsList.get(i).getGoodsId());
					mJsonObj.put("specificationsId", goodsList.get(i).getSpecificationsId());
					mJsonObj.put("number",  goodsList.get(i).getNumber());
					mJsonArray.add(mJsonObj);
				}
				params1.put("goodsList", mJsonArray.toJSONString());
				
			}
			
			// The reply arrives under the tag "pay" and carries the order number and whether a pay
			// password is needed.
			viewHelper.request().showDialog("正在提交订单",false).setParams(params1).setTag("pay").post(ApiUrls.confirmOrderOfMemberMallUrl, this);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String accessTag) {
		// Tags are checked one after another, and each reply matches at most one branch.
		if (accessTag.equals("address")) {
			if (ApiResultHelper.checkResult(this, success, result, error)) {
				JSONObject objectA = JSONObject.parseObject(result);
				JSONArray dataArray = objectA.getJSONArray("data");
				List<AddressSelectList> list = JSONArray.parseArray(
						dataArray.toJSONString(), AddressSelectList.class);
				// Takes the first returned address as the default. An empty list leaves it unset.
				if (list == null || list.isEmpty())
					return;
				// The first returned address is used as the default until the user picks another.
				address = list.get(0);
				viewHelper.selectView(R.id.consignee_name).setText(
						address.getName());
				viewHelper.selectView(R.id.consignee_number).setText(
						address.getPhone());
				viewHelper.selectView(R.id.consignee_address).setText(
						new StringBuilder(String.valueOf(address.getProvince()))
								.append(address.getCity())
								.append(address.getArea())
								.append(address.getAddress()).toString());

			}

		}
		if(accessTag.equals("getExpressInfo"))
		{
			// A failed reply hides the logistics row and leaves expressList null, so go_pay keeps
			// refusing.
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				JSONObject obj = JSONObject.parseObject(result);
				JSONArray arr = obj.getJSONArray("data");
				expressList=new ArrayList<ExpressInfo>();
				expressList = JSONArray.parseArray(arr.toJSONString(),
						ExpressInfo.class);
				// An empty list is also stored as null, so the null checks in go_pay and
				// showExpressDialog cover both cases.
				if (expressList.isEmpty()) {
					expressList = null;
					viewHelper.selectView(R.id.rl_logistics).setVisibility(View.GONE);
					return;
				}
				viewHelper.selectView(R.id.logistics).setText(expressList.get(0).getExpressName());
				viewHelper.selectView(R.id.express_price).setText(StringUtils2.formatPrice(expressList.get(0).getExpressMoney()));
				// The fee and id are set before refreshPriceView so the new total includes
				// postage.
				expressMoney=expressList.get(0).getExpressMoney();
				expressId=expressList.get(0).getExpressId();
				refreshPriceView();
				viewHelper.selectView(R.id.express).setText(StringUtils2.formatPrice(expressMoney));
			}
			else
				viewHelper.selectView(R.id.rl_logistics).setVisibility(View.GONE);
			
		}
		if (accessTag.equals("userAccountInfo")) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				// Both balances are read from the top level of the reply, not from "data" as in
				// the other replies.
				Object rebateAccoun = JSONObject.parseObject(result).get("rebateAccount");
				Object coupo = JSONObject.parseObject(result).get("coupon");
				rebateAccount=Double.parseDouble(rebateAccoun.toString());
				couponAmount=Double.parseDouble(coupo.toString());
				
				viewHelper.selectView(R.id.coupon_amount).setText(StringUtils2.formatPrice(rebateAccount));
				viewHelper.selectView(R.id.all_rebate).setText(StringUtils2.formatPrice(rebateAccount));
				viewHelper.selectView(R.id.coupon_total).setText(couponAmount+"");
				viewHelper.selectView(R.id.all_coupon).setText(couponAmount+"");

				// Rechecks the coupon need now that the real balance is known, and redraws totals
				// with it.
				refreshCoupon(couponUsed);
				refreshPriceView();
			}
		
		}
		if (accessTag.equals("pay") ) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				
				JSONObject Result = JSONObject.parseObject(result).getJSONObject("data");
				// Replaces the static orderNum with the server's number, which the password check
				// then sends.
				orderNum = Result.getString("orderNum");
				isPayPassword=Result.getIntValue("isPayPassword");
				
				
				// 0 skips the dialog and sends the check straight away with an empty password;
				// otherwise PayPasswordListener handles what is typed.
				if(isPayPassword==0)
				{
					HashMap<String, String> params2 = new HashMap<String, String>();
					params2.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					params2.put("orderNum", orderNum);
					params2.put("isPayPassword", isPayPassword+"");
					params2.put("payPassword", "");
					viewHelper.request().showLoading(false).setParams(params2).setTag("checkpwd").post(ApiUrls.checkPayPasswordUrl, this);
				}
				else 
				{
					payPasswordDialog = new PasswordDialog(VConfirmOrderActivity.this);
					
					payPasswordDialog.showWithButtons("请填写支付密码", "支付密码提示", "取消", "确定", null,
							new PayPasswordListener(VConfirmOrderActivity.this)
							);
				}

			}
		}
		if (accessTag.equals("checkpwd")) {
			if (ApiResultHelper.handleResult(this, success, result, error)) {
				// Only present when the password dialog was shown.
				if(payPasswordDialog!=null){
					payPasswordDialog.dismiss();
				}

			JSONObject objectA = JSONObject.parseObject(result).getJSONObject("data");
			// This local payWay shadows the field, so the server's reply, not the user's
			// selection, chooses the payment path.
			String payWay=objectA.getString("payWay");
			String newOrderId=objectA.getString("param");
			if(payWay.equals("0"))
			{
				Intent intent=new Intent(this, PaySuccessActivity.class);
				intent.putExtra("isEatPlay", false);
				startActivity(intent);
				finish();
			}
			else if(payWay.equals("1"))
			{
				// The server's param is passed to the UnionPay control as the order information,
				// in mode "00".
				UPPayAssistEx.startPayByJAR(this,PayActivity.class,null,null, newOrderId, "00");
			}
			else if(payWay.equals("2")){
				startWeChatPay(newOrderId);
			}
			else if (payWay.equals("3")){//微信
				Log.e("微信支付++++", newOrderId);
				// param holds seven '&'-separated "key:value" fields in fixed order: appId,
				// nonceStr, package, partnerId, sign, prepayId, timeStamp. Only position counts,
				// and the value is the text after the first ':' up to any second ':';
				// "appId:wx1&..." gives appId "wx1".
				String infos[]=newOrderId.split("&");
				for(int i=0;i<infos.length;i++)
				{
					Log.e("支付信息"+i,infos[i]);
				}
				String appId=infos[0].split(":")[1];
				Log.e("appId=",appId);
				String nonceStr=infos[1].split(":")[1];
				Log.e("nonceStr=",nonceStr);
				String Package=infos[2].split(":")[1];
				Log.e("packageValue=",Package);
				String partnerId=infos[3].split(":")[1];
				Log.e("partnerId=",partnerId);
				String sign=infos[4].split(":")[1];
				Log.e("sign=",sign);
				String prepayId=infos[5].split(":")[1];
				Log.e("prepay_id=",prepayId);
				String timeStamp=infos[6].split(":")[1];
				Log.e("timeStamp=",timeStamp);
				
				PayReq request = new PayReq();
				request.appId = appId;
				request.partnerId = partnerId;
				request.prepayId = prepayId;
				request.packageValue = Package;
				request.nonceStr = nonceStr;
				request.timeStamp = timeStamp;
				request.sign = sign;
				// The request goes to WeChat; its result is not handled in this class.
				wxApi.sendReq(request);
			}
			}
			
		}

	}
	
	public void startWeChatPay(String info){
		// Runs AlipayPayTask with the server's string on a new background thread, passing this
		// activity so the task can reach the handler.
		AlipayPayTask alipayPayTask = new AlipayPayTask(this,info);
		Thread mthread = new Thread(alipayPayTask);
		mthread.start();
	}
	
	public void showExpressDialog()
	{
		// The dialog layout is inflated before the null check below, so it is discarded when
		// nothing has loaded.
		View view = View
				.inflate(this, R.layout.dialog_selectpictureortag, null);
		ListView listview = (ListView) view.findViewById(R.id.list);
		listview.setFadingEdgeLength(0);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Nothing is shown while the express info has not loaded, since expressList is still null.
		if (expressList == null) {
			ToastUtils.show(this, "物流信息获取错误，请稍后购买");
			return;
		}
		// One row per express option, labelled by name; each row's position matches its index in
		// expressList.
		for (int i = 0; i < expressList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", expressList.get(i).getExpressName());
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.item_selectpictureortag, new String[] { "name" },
				new int[] { R.id.tv_name });
		listview.setAdapter(adapter);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("选择物流快递");

		final AlertDialog expressDialog = new AlertDialog.Builder(this)
				.create();
		expressDialog.setCanceledOnTouchOutside(true);
		// The custom layout is set on the window after show(), when the dialog window has been
		// created.
		expressDialog.show();
		expressDialog.getWindow().setContentView(view);
		// The listener gets this activity and the dialog, so it can apply the pick and close it.
		listview.setOnItemClickListener(new ExpressItemClickListener(this,expressDialog));
	
	}
	 @SuppressWarnings("deprecation")
	
	public void check(View v) {
		 // Runs CheckPasswordThread on a new thread so its work stays off the UI thread.
		 Runnable	mRunnable= new CheckPasswordThread(this);


		Thread mThread = new Thread(mRunnable);
		mThread.start();
	}
	 /**
	  * Receives results posted from CheckPasswordThread and AlipayPayTask.
	  */
	 Handler handler = new PayResultHandler(this);
	 
	 //刷新付款界面各价格显示
	 public void refreshPriceView()
	 {
		 //返利金，消费券

			viewHelper.selectView(R.id.rebate_summary).setText(StringUtils2.formatPrice(rebateUsed));
			// "postage" shows the total before rebate: goods + express + coupon shortfall.
			viewHelper.selectView(R.id.postage).setText(StringUtils2.formatPrice(goodsTotal+expressMoney+couponDeduction));
			viewHelper.selectView(R.id.paying).setText(StringUtils2.formatPrice(goodsTotal));
			// Same formula as the "pay" parameter in go_pay, so the screen and the request agree.
			viewHelper.selectView(R.id.paying_actually).setText(StringUtils2.formatPrice(goodsTotal-rebateUsed+expressMoney+couponDeduction));
			// Exact comparison with zero: goods 20, rebate 20, no express and no shortfall
			// disables all three method rows and sets payWay "0".
			if(goodsTotal-rebateUsed+expressMoney+couponDeduction==0){
				viewHelper.selectView(R.id.rl_zhifubao).setEnabled(false);
				viewHelper.selectView(R.id.rl_weixin).setEnabled(false);
				viewHelper.selectView(R.id.rl_yinlian).setEnabled(false);
				
				viewHelper.selectView(R.id.zhifubao).setTextColor(0xFFA0A0A0);
				viewHelper.selectView(R.id.weixin).setTextColor(0xFFA0A0A0);
				viewHelper.selectView(R.id.yinlian).setTextColor(0xFFA0A0A0);
				
				viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.radiobutton);
				viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.radiobutton);
				viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.radiobutton);
				
				payWay= "0";
			}
			else{
				
				viewHelper.selectView(R.id.rl_zhifubao).setEnabled(true);
				viewHelper.selectView(R.id.rl_weixin).setEnabled(true);
				viewHelper.selectView(R.id.rl_yinlian).setEnabled(true);
				
				// Re-highlights the chosen method in case an earlier zero total greyed it out. A
				// payWay of "0" left over from that state goes back to the default "2".
				if(payWay.equals("0"))
					payWay="2";
				// Only the branch matching payWay runs, so exactly one method row ends up
				// highlighted.
				if(payWay.equals("1"))
				{
				viewHelper.selectView(R.id.weixin).setTextColor(0xFFA0A0A0);
				viewHelper.selectView(R.id.zhifubao).setTextColor(0xFFA0A0A0);
				viewHelper.selectView(R.id.yinlian).setTextColor(android.graphics.Color.RED);
				
				viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.radiobutton);
				viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.radiobutton);
				viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.selected);
				}
				
				if(payWay.equals("2")){
					viewHelper.selectView(R.id.weixin).setTextColor(0xFFA0A0A0);
					viewHelper.selectView(R.id.zhifubao).setTextColor(android.graphics.Color.RED);
					viewHelper.selectView(R.id.yinlian).setTextColor(0xFFA0A0A0);
					
					viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.radiobutton);
					viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.selected);
					viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.radiobutton);
				}
				
				if(payWay.equals("3")){
					viewHelper.selectView(R.id.weixin).setTextColor(android.graphics.Color.RED);
					viewHelper.selectView(R.id.zhifubao).setTextColor(0xFFA0A0A0);
					viewHelper.selectView(R.id.yinlian).setTextColor(0xFFA0A0A0);

					viewHelper.selectView(R.id.iv_weixin).setBackgroundResource(R.drawable.selected);
					viewHelper.selectView(R.id.iv_zhifubao).setBackgroundResource(R.drawable.radiobutton);
					viewHelper.selectView(R.id.iv_yinlian).setBackgroundResource(R.drawable.radiobutton);
				}
				
			}
	 }
	 

}
