/*
 * Holds the views of one order row, including the subtotal row that OrderAdapter shows only on a
 * day's last order.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class PayOrderViewHolder {
    TextView date;
    TextView rebate;
    TextView coupon;
    TextView subtotalRebate;
    TextView subtotalCoupon;
    /**
     * A LinearLayout, so OrderAdapter can show or hide the whole subtotal row with one visibility
     * call.
     */
    LinearLayout totalRow;
    public PayOrderViewHolder(View v) {
        date = (TextView) v.findViewById(R.id.date);
        rebate = (TextView) v.findViewById(R.id.rebate);
        subtotalRebate=(TextView) v.findViewById(R.id.subtotal_rebate);
        coupon = (TextView) v.findViewById(R.id.coupon);
        subtotalCoupon=(TextView) v.findViewById(R.id.subtotal_coupon);
        totalRow=(LinearLayout) v.findViewById(R.id.total_row);

    }

}
