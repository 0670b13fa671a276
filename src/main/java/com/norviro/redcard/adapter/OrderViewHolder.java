/*
 * Holds the views of one order row: number, time, status label, the nested goods list and the
 * container layout that opens order details, found once per inflated row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.NOScrollListView;

class OrderViewHolder {
	TextView orderNumText;
	TextView timeText;
	TextView statusText;
	NOScrollListView goodsList;
	LinearLayout container;
	
	public OrderViewHolder(View view) {
		orderNumText = (TextView)view.findViewById(R.id.item_order_num);
		timeText = (TextView)view.findViewById(R.id.item_order_time);
		statusText = (TextView)view.findViewById(R.id.tvStatus);
		goodsList = (NOScrollListView)view.findViewById(R.id.lv_item_order_goods_list);
		container = (LinearLayout)view.findViewById(R.id.btn_linearLayout_container);
	}

}
