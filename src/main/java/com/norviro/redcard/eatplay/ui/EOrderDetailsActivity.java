/*
 * Shows one order's details and the actions that fit its status. start() passes the order number
 * as the "orderNum" extra, initData reads it, and initView wires the buttons and hides the four
 * action groups. Each onResume posts an "init" request, so the page reloads every time it returns
 * to the foreground. onAccessComplete parses the reply's data object, chooses which action group
 * to show from the status code, fills the shop, price and goods views, and stores goods values
 * that onClick later passes to the goods detail and confirm-order screens. It then restarts a
 * countdown whose Timer is cancelled on each restart and in onDestroy.
 */
package com.norviro.redcard.eatplay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.ShowOrderActivity;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.vipstore.ui.VCommentActivity;
import com.norviro.redcard.vipstore.ui.VRefundReasonActivity;
import com.norviro.redcard.widget.RoundImageView;

import java.util.HashMap;
import java.util.Timer;

public class EOrderDetailsActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback {
    ViewWrapper helper;
    /**
     * Comes from the intent extra; it is shown on screen, sent in every request and passed to each
     * screen opened from here.
     */
    private String orderNum;

    /**
     * These goods fields are filled from the first goodsList entry of each reply. Until a reply
     * arrives they keep their defaults (0 or null), and onClick passes whatever they hold.
     */
    private int goodsId;
    String goodsImage;
    String goodsName;
    int goodsNumber;
    double originalPrice;
    double price;

    /**
     * 打开订单详情页
     */
    public static void start(Activity activity, String orderNum) {
        // Callers should open the page this way so the "orderNum" extra that initData reads is
        // set.
        Intent intent = new Intent(activity, EOrderDetailsActivity.class);
        intent.putExtra("orderNum", orderNum);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so its task stops running once the activity is gone; the null check
        // covers a page closed before any reply started a countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }


    Timer countdownTimer;
    /**
     * The starting time split into parts by startCountdown; the task and handler are given this
     * activity.
     */
    int days = 0;
    int hours = 0;
    int minutes = 0;
    int seconds = 0;
    /**
     * Created together with the activity and bound to it.
     */
    Handler handler = new OrderCountdownHandler(this);

    /**
     * Splits a whole-second count into days, hours, minutes and seconds. For example, "90061"
     * gives 1 day (90061 / 86400), leaving 3661, which gives 1 hour and leaves 61, which gives 1
     * minute and 1 second. StringUtils2.toInt is given 0 as its fallback, and a zero or negative
     * count skips every guard, leaving days, hours and minutes at 0 and all of the value in
     * seconds.
     */
    public void startCountdown(String stringOrderCountdownTime) {
        int orderCountdownTime = StringUtils2.toInt(stringOrderCountdownTime, 0);
        helper.selectView(R.id.order_countdown_time_data).setTextColor(0xFF50C44B);
        // A new reply arrives on every resume; cancelling first keeps two timers from ticking at
        // once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Reset before computing, because each guard below only assigns when its part is positive,
        // so values from a longer earlier time would otherwise stay.
        days = 0;
        hours = 0;
        minutes = 0;
        if (orderCountdownTime / (24 * 60 * 60) > 0)
            days = orderCountdownTime / (24 * 60 * 60);
        if ((orderCountdownTime - days * (24 * 60 * 60)) / (60 * 60) > 0)
            hours = (orderCountdownTime - days * (24 * 60 * 60))
                    / (60 * 60);
        if ((orderCountdownTime - days * (24 * 60 * 60) - hours
                * (60 * 60))
                / (60) > 0)
            minutes = (orderCountdownTime - days * (24 * 60 * 60) - hours
                    * (60 * 60))
                    / (60);
        seconds = orderCountdownTime - days * (24 * 60 * 60) - hours * (60 * 60)
                - minutes * (60);
        // Timer runs the task on its own thread, first with no delay and then every 1000 ms.
        countdownTimer = new Timer();
        countdownTimer.schedule(
                new OrderCountdownTimerTask(this), 0, 1000);
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_e_order_details);
    }

    @Override
    public void initData() {
        // Null if the activity was started without the "orderNum" extra.
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    public void initView() {
        helper = new ViewWrapper(this);
        ViewHelper vh = new ViewHelper(this);
        vh.hideIcon().setSubtitleResource(R.string.text_order_detail)
                .setButtonClickListener(this);

        helper.selectView(R.id.btn_show_order).setOnClick(this);
        helper.selectView(R.id.btn_show_order2).setOnClick(this);
        helper.selectView(R.id.btn_go_to_pay).setOnClick(this);
        helper.selectView(R.id.btn_comment).setOnClick(this);
        helper.selectView(R.id.detail_order_retreat).setOnClick(this);

        // The order number is shown at once, and all four action groups stay hidden until the
        // reply's status chooses one.
        helper.selectView(R.id.detail_orderNo_data).setText(orderNum);
        helper.selectView(R.id.detail_order_to_pay).setVisibility(View.GONE);
        helper.selectView(R.id.detail_order_cancel_order)
                .setVisibility(View.GONE);
        helper.selectView(R.id.detail_order_confirm).setVisibility(View.GONE);
        helper.selectView(R.id.detail_order_complete).setVisibility(View.GONE);
        helper.selectView(R.id.goods_view_details).setOnClick(this);

    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result,
                                 VolleyError error, String tag) {
        // Only the "init" reply is handled; any other tag is ignored.
        if (tag.equals("init")) {
            // Parsing happens only when ApiResultHelper.handleResult returns true.
            if (ApiResultHelper.handleResult(this, isSuccess, result, error)) {
                JSONObject json = JSONObject.parseObject(result).getJSONObject(
                        "data");
                Logger.debug("json-->" + json.toString());
                int orderStatusId = json.getIntValue("status");
                // Each status code 1 to 7 sets the status text and shows at most one action group.
                // For example, status 2 reads "未消费" and shows only detail_order_confirm; statuses
                // 3, 4 and 5 show detail_order_complete; statuses 6 and 7 show none. Any other
                // code leaves the text and the groups as they already were.
                switch (orderStatusId) {
                    case 1:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("未付款");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.VISIBLE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("未消费");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.VISIBLE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.GONE);
                        break;
                    case 3:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("已消费");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("待评价");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("退款中");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("退款成功");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.GONE);
                        break;
                    case 7:
                        helper.selectView(R.id.detail_order_status_data)
                                .setText("完成交易");
                        helper.selectView(R.id.detail_order_to_pay).setVisibility(
                                View.GONE);
                        helper.selectView(R.id.detail_order_cancel_order)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_confirm)
                                .setVisibility(View.GONE);
                        helper.selectView(R.id.detail_order_complete)
                                .setVisibility(View.GONE);
                        break;
                }
                String time = json.getString("time");
                helper.selectView(R.id.detail_order_time_data).setText(time);

                // fastjson's getDoubleValue gives 0 when the key is missing, so such a reply shows
                // a formatted zero.
                double totalPrice = json.getDoubleValue("orderAmount");
                Log.e("order", "本次订单金额是：" + totalPrice);
                helper.selectView(R.id.detail_order_totalPrice_data).setText(
                        StringUtils2.formatPrice(totalPrice));

                String shopName = json.getString("shopName");
                helper.selectView(R.id.consume_shop_name).setText(shopName);
                String shopTelphone = json.getString("shopTelphone");
                helper.selectView(R.id.consume_phone).setText(shopTelphone);
                String shopAddress = json.getString("shopAddress");
                helper.selectView(R.id.consume_shop_address).setText(shopAddress);
                String orderPassword = json.getString("consumerPassword");
                helper.selectView(R.id.consume_order_password).setText(
                        orderPassword);

                String description = json.getString("remark");
                helper.selectView(R.id.detail_orderDescription_data).setText(
                        description);

                int isAppraise = json.getIntValue("isEvaluation");
                int isShow = json.getIntValue("isShowOrder");

                // goodsList arrives as a string and is parsed again; only its first entry is read.
                JSONArray goodsArray = JSONArray.parseArray(json.getString("goodsList"));
                JSONObject goodsObject = goodsArray.getJSONObject(0);
                // The goods_number view shows the entry's coupon value, while goods_unit_price
                // below shows its number field.
                int goodsCount = goodsObject.getIntValue("coupon");
                helper.selectView(R.id.goods_number).setText(String.valueOf(goodsCount));

                // Saved so that onClick can open the goods detail page.
                goodsId = goodsObject.getIntValue("goodsId");
                goodsImage = goodsObject.getString("goodsImage");
                // The image is loaded from a URL, then given a 10-pixel corner radius through
                // RoundImageView.
                helper.selectView(R.id.goods_imageview).setImageUrl(goodsImage);
                ((RoundImageView) (helper.selectView(R.id.goods_imageview)
                        .getView())).setCornerRadius(10.0F);
                goodsName = goodsObject.getString("goodsName");
                helper.selectView(R.id.goods_name_textview).setText(goodsName);
                goodsNumber = goodsObject.getIntValue("number");
                helper.selectView(R.id.goods_unit_price).setText(
                        String.valueOf(goodsNumber));
                // Kept for the pay action and shown with a strike-through paint flag next to the
                // current price.
                originalPrice = goodsObject.getDoubleValue("originalPrice");
                helper.selectView(R.id.goods_original_textview).setText(
                        StringUtils2.formatPrice(originalPrice));
                ((TextView) (helper.selectView(R.id.goods_original_textview)
                        .getView())).getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                price = goodsObject.getDoubleValue("price");
                helper.selectView(R.id.goods_now_textview).setText(StringUtils2.formatPrice(price));

                double rebateAccount = goodsObject.getDoubleValue("rebateAccount");
                helper.selectView(R.id.goods_preference).setText(StringUtils2.formatPrice(rebateAccount));
                // startCountdown treats this value as a count of whole seconds.
                String time2 = goodsObject.getString("time"); //开始计时时间
                startCountdown(time2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Uses the goodsId from the latest reply; before any reply it is 0.
            case R.id.goods_view_details://商品详情
                //进入商品详情界面
                Navigator.openGoodDetails(this, goodsId);
                break;
            // Both show-order buttons open ShowOrderActivity with the same order number.
            case R.id.btn_show_order:
                intent = new Intent(EOrderDetailsActivity.this, ShowOrderActivity.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                break;
            case R.id.btn_titlebar_back://返回
                finish();

                break;
            case R.id.btn_go_to_pay://去支付
                // Passes the saved goods fields along with the fixed arguments "-1", "" and "0" to
                // the confirm-order screen.
                Navigator.openEConfirmOrder(EOrderDetailsActivity.this, orderNum, "-1", "", goodsNumber, goodsImage, goodsName, originalPrice, price, "0");
                break;
            case R.id.btn_show_order2: //确定消费
                intent = new Intent(EOrderDetailsActivity.this, ShowOrderActivity.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                break;
            case R.id.btn_comment: //去评论
                intent = new Intent(EOrderDetailsActivity.this, VCommentActivity.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                break;
            case R.id.detail_order_retreat://去退款
                intent = new Intent(EOrderDetailsActivity.this, VRefundReasonActivity.class);
                intent.putExtra("orderNum", orderNum);
                startActivity(intent);
                // Finishing here means going back from the refund screen skips this page.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the status current after returning from the refund,
        // comment or show-order screens, and each reply restarts the countdown.
        loadOrderDetails();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetails() {
        // The reply comes back to onAccessComplete with the tag "init".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("orderNum", orderNum);
        helper.request().setTag("init").showLoading(false).setParams(params)
                .post(ApiUrls.getOrderDetailOfChwlUrl, this);
    }

}
