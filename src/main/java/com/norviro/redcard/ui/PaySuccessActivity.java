/*
 * Shows the payment-success screen and sends the user on to either the eat-play flow or the
 * VIP-store flow, chosen by the "isEatPlay" extra, which defaults to true. initData takes the
 * order number from the "orderNum" extra. When that extra is null or empty, it falls back to the
 * static orderNum kept by EConfirmOrderActivity or VConfirmOrderActivity. The confirm button
 * closes VConfirmOrderActivity and the matching goods-detail screen, then opens that flow's order
 * details for the number. The other button closes VConfirmOrderActivity and EatPlayActivity, then
 * opens the eat-play or VIP-store home.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.eatplay.ui.EConfirmOrderActivity;
import com.norviro.redcard.eatplay.ui.EOrderDetailsActivity;
import com.norviro.redcard.eatplay.ui.EatPlayActivity;
import com.norviro.redcard.eatplay.ui.GoodDetailsActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.vipstore.ui.VConfirmOrderActivity;
import com.norviro.redcard.vipstore.ui.VGoodDetaisActivity;
import com.norviro.redcard.vipstore.ui.VOrderDetailsActivity;
import com.norviro.redcard.vipstore.ui.VipStoreActivity;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used here only to find views and set their click listeners and text.
     */
    private ViewWrapper requester;

    private String orderNum;
    private boolean eatPlay = true;
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.pay_success_activity);
    }

    @Override
    public void initData() {
        eatPlay = getIntent().getBooleanExtra("isEatPlay", true);
        orderNum = getIntent().getStringExtra("orderNum");
        Logger.debug("ps.orderNum-->" + orderNum);
        // TextUtils.isEmpty is true both for a missing extra (null) and for an empty string, so
        // either case falls back to the confirm screen's static value.
        if (TextUtils.isEmpty(orderNum)) {
            if (eatPlay) {
                orderNum = EConfirmOrderActivity.orderNum;
            } else {
                orderNum = VConfirmOrderActivity.orderNum;
            }
            Logger.debug("ps.c.orderNum-->" + orderNum);
        }
    }

    @Override
    public void initView() {
        requester = new ViewWrapper(this);
        new ViewHelper(this)
                .hideIcon()
                .setSubtitle("支付成功")
                .setButtonClickListener(this);
        // Both buttons route to this activity's onClick, which tells them apart by id.
        requester.selectView(R.id.butn_confirm).setOnClick(this);
        requester.selectView(R.id.butn_cancelorder).setOnClick(this);
        // The back-style button's label depends on the flow.
        if (eatPlay) {
            requester.selectView(R.id.butn_cancelorder).setText("返        回");
        } else {
            requester.selectView(R.id.butn_cancelorder).setText("返回商城");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
            // finish() only marks this screen to close, so the closeActivity and start calls after
            // it still run.
            case R.id.butn_confirm: {
                finish();
                closeActivity(VConfirmOrderActivity.class);
                if (eatPlay) {
                    closeActivity(GoodDetailsActivity.class);
                    EOrderDetailsActivity.start(this, orderNum);
                } else {
                    closeActivity(VGoodDetaisActivity.class);
                    VOrderDetailsActivity.launch(this, orderNum);
                }
            } break;
            case R.id.butn_cancelorder: {
                finish();
                closeActivity(VConfirmOrderActivity.class);
                // EatPlayActivity is closed in both flows. In the eat-play flow, a fresh instance
                // is started right after.
                closeActivity(EatPlayActivity.class);
                if (eatPlay) {
                    startActivity(new Intent(this, EatPlayActivity.class));
                } else {
                    startActivity(new Intent(this, VipStoreActivity.class));
                }
            } break;
        }
    }
}
