/*
 * Shows one member-mall order whose number arrives in the launching intent. onResume requests the
 * details with tag "init", and onAccessComplete fills the status, money, receiver, remark and
 * goods views and shows the action panel that fits the status. Most buttons open another screen
 * with the same order number. Confirm receipt instead sends a request tagged "confirmGet", and its
 * success reloads the details. shopId, goods and expressInfo come from the last details response
 * and are read later by the click handlers.
 */
package com.norviro.redcard.vipstore.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CartGoodsAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.ShowOrderActivity;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VOrderDetailsActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
  /**
   * Starts this screen for the given order; initData reads the number back under the same
   * "orderNum" key.
   */
  public static void launch(Activity activity, String orderNum) {
    Intent intent = new Intent(activity, VOrderDetailsActivity.class);
    intent.putExtra("orderNum", orderNum);
    activity.startActivity(intent);
  }

  /**
   * Order number from the launching intent; it is sent in every request and passed to each screen
   * opened from here.
   */
  String orderNum;
  private ViewWrapper helper;// 视图帮助类
  private List<ShoppingCarGood> goods;// 商品列表集合
  private CartGoodsAdapter goodsAdapter;// 商品列表适配器
  /**
   * Shop id from the last details response, 0 until one arrives; passed as a string when opening
   * the pay screen.
   */
  int shopId;
  /**
   * Express company name, tracking number and company code from the last response, handed to
   * ExpressInfoLoader when logistics is tapped.
   */
  HashMap<String, String> expressInfo = new HashMap<String, String>();

  /**
   * Reads the whole body at uri as UTF-8 and joins the lines with no separator, e.g. lines "{" and
   * "}" give "{}". On a malformed URL or an I/O error it prints the trace and returns an empty
   * string. It blocks on the network, so it cannot run on the main thread.
   */
  public String readUrl(String uri) {
    BufferedReader reader = null;
    String jsonString = "";
    try {
      URL url = new URL(uri);
      reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        jsonString += line;
      }
      return jsonString;
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Requests the order details without a loading indicator; the reply returns to onAccessComplete
   * with tag "init". Called on every resume and after a successful receipt confirmation.
   */
  public void loadOrderDetails() {
    HashMap<String, String> params = new HashMap<>();
    params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
    params.put("orderNum", orderNum);
    helper.request().setTag("init").setParams(params).showLoading(false).get(ApiUrls.getOrderDetailOfMemberMallUrl, this);
  }

  @Override
  public void createActivity(Bundle savedInstanceState) {
    setContentView(R.layout.activity_vorder_details);
  }

  @Override
  public void initData() {
    orderNum = getIntent().getStringExtra("orderNum");
    Logger.debug("orderNum-->" + orderNum);
  }

  @Override
  public void initView() {
    helper = new ViewWrapper(this);
    // 设置控件
    new ViewHelper(this).hideIcon().setSubtitleResource(R.string.title_order_details)
        .setButtonClickListener(this);
    helper.selectView(R.id.btn_logistics).setOnClick(this);
    helper.selectView(R.id.btn_status).setOnClick(this);
    helper.selectView(R.id.btn_refund).setOnClick(this);
    helper.selectView(R.id.btn_buy_again).setOnClick(this);
    helper.selectView(R.id.btn_go_to_pay).setOnClick(this);
    helper.selectView(R.id.btn_confirm).setOnClick(this);
    helper.selectView(R.id.btn_comment).setOnClick(this);
    goodsAdapter = new CartGoodsAdapter(this);
    helper.selectView(R.id.lv_goods).setAdapter(goodsAdapter);
    helper.selectView(R.id.order_num).setText(orderNum);
    // All four action panels start hidden and stay so until a details response with a known status
    // makes one of them visible.
    helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
    helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
    helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
    helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);

  }

  @Override
  public void onAccessComplete(boolean success, String result, VolleyError error,
      String tag) {
    // The body is parsed only when handleResult reports success; otherwise the screen keeps what
    // it showed before.
    if (tag.equals("init") && ApiResultHelper.handleResult(this, success, result, error)) {
      JSONObject jsonObj = JSONObject.parseObject(result);
      JSONObject data = jsonObj.getJSONObject("data");
      int orderstatus = data.getIntValue("status");
      // Status codes 1 to 7 each set a label and at most one visible panel; any other code leaves
      // the label and panels as they were. Only cases 1 and 2 set btn_logistics, hiding it, and
      // the later cases do not set it again.
      switch (orderstatus) {
        case 1:
          helper.selectView(R.id.order_status).setText("未付款");
          helper.selectView(R.id.ll_pay).setVisibility(View.VISIBLE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          helper.selectView(R.id.btn_logistics).setVisibility(View.GONE);
          break;
        case 2:
          helper.selectView(R.id.order_status).setText("待发货");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.VISIBLE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          helper.selectView(R.id.btn_logistics).setVisibility(View.GONE);
          break;
        case 3:
          helper.selectView(R.id.order_status).setText("待收货");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.VISIBLE);

          break;
        case 4:
          helper.selectView(R.id.order_status).setText("待评价 ");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.VISIBLE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          break;
        case 5:
          helper.selectView(R.id.order_status).setText("退款中");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          break;
        case 6:
          helper.selectView(R.id.order_status).setText("退款成功");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          break;
        case 7:
          helper.selectView(R.id.order_status).setText("完成交易");
          helper.selectView(R.id.ll_pay).setVisibility(View.GONE);
          helper.selectView(R.id.ll_refund).setVisibility(View.GONE);
          helper.selectView(R.id.ll_comment).setVisibility(View.GONE);
          helper.selectView(R.id.ll_confirm).setVisibility(View.GONE);
          break;
      }
      // Missing string fields come back as null from fastjson and are passed to setText as they
      // are. Missing numbers read as 0.
      String time = data.getString("time");
      helper.selectView(R.id.create_time).setText(time);
      double totalMoney = data.getDoubleValue("orderAmount");
      helper.selectView(R.id.money).setText(StringUtils2.formatPrice(totalMoney));
      double expressMoney = data.getDoubleValue("expressMoney");
      helper.selectView(R.id.express_money).setText(StringUtils2.formatPrice(expressMoney));
      String userName = data.getString("name");
      helper.selectView(R.id.receiver_name).setText(userName);
      String userPhone = data.getString("phone");
      helper.selectView(R.id.receiver_phone).setText(userPhone);
      String address = data.getString("address");
      helper.selectView(R.id.receiver_address).setText(address);
      String expressName = data.getString("expressName");
      String expressNum = data.getString("expressNum");
      String expressCode = data.getString("expressCode");
      // These three keys are what ExpressInfoLoader receives; a missing field stores null under
      // its key.
      expressInfo.put("companyName", expressName);
      expressInfo.put("order_num", expressNum);
      expressInfo.put("companyId", expressCode);
      System.out.println(expressName);
      String remark = data.getString("remark");
      helper.selectView(R.id.remark).setText(remark);

      int isEvaluation = data.getIntValue("isEvaluation");
      int isShowOrder = data.getIntValue("isShowOrder");

      // Kept for the pay button, which passes it on to the confirm-order screen.
      shopId = data.getIntValue("shopId");
      String goodsList = data.getString("goodsList");
      goods = new ArrayList<ShoppingCarGood>();
      // The parsed list is kept in goods, which the pay button hands to the confirm-order screen,
      // and is also given to the adapter.
      goods = JSONArray.parseArray(goodsList, ShoppingCarGood.class);
      goodsAdapter.setGoods(goods);

    }
    // A successful confirmation turns the confirm button's text white, disables it against repeat
    // taps, and reloads the details so the new status and panels appear.
    if (tag.equals("confirmGet") && ApiResultHelper.handleResult(this, success, result, error)) {
      helper.selectView(R.id.btn_confirm).setTextColor(Color.WHITE);
      helper.selectView(R.id.btn_confirm).setEnabled(false);
      loadOrderDetails();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_titlebar_back:
        finish();
        break;
      case R.id.btn_go_to_pay:
        // Opens the confirm-order screen with the shop id as a string, two empty strings and the
        // current goods; before the first details response shopId is 0 and goods is null.
        Navigator.openVConfirmOrder(VOrderDetailsActivity.this, orderNum, shopId + "", "", "",
            goods);
        break;
      case R.id.btn_status:
        // btn_status and btn_buy_again both open ShowOrderActivity with the order number.
        Intent showOrderIntent = new Intent(VOrderDetailsActivity.this, ShowOrderActivity.class);
        showOrderIntent.putExtra("orderNum", orderNum);
        startActivity(showOrderIntent);
        break;
      case R.id.btn_refund:
        Intent intent = new Intent(VOrderDetailsActivity.this, VRefundReasonActivity.class);
        intent.putExtra("orderNum", orderNum);
        startActivity(intent);
        break;
      case R.id.btn_buy_again:
        Intent intent2 = new Intent(VOrderDetailsActivity.this, ShowOrderActivity.class);
        intent2.putExtra("orderNum", orderNum);
        startActivity(intent2);
        break;
      case R.id.btn_confirm:
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("orderNum", orderNum);
        // A progress dialog is shown while receipt is confirmed; the reply arrives with tag
        // "confirmGet".
        helper.request().showDialog("正在处理...", true).setParams(params).setTag("confirmGet")
            .get(ApiUrls.confirmReceivingUrl, this);
        break;
      case R.id.btn_comment:
        Intent commentIntent = new Intent(VOrderDetailsActivity.this, VCommentActivity.class);
        commentIntent.putExtra("orderNum", orderNum);
        startActivity(commentIntent);
        break;
      case R.id.btn_logistics:
        // Hands the express info from the last details response to ExpressInfoLoader; the case
        // then falls through to default, which only breaks.
        new ExpressInfoLoader(this, expressInfo).start();
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the order after returning from the pay, refund or
    // comment screens.
    loadOrderDetails();
  }
}
