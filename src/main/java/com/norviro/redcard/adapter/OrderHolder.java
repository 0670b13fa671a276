/*
 * Caches the number, time and status views, the nested goods list and its surrounding layout for
 * one list_order_item row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.NOScrollListView;

class OrderHolder {
	
	// UI控件
	TextView orderNumView;
	TextView timeView;
	TextView statusView;
	NOScrollListView goodsListView;
	LinearLayout goodsListLayout;
	
	public OrderHolder(View view){
		super();
		
		this.orderNumView = (TextView)view.findViewById(R.id.order_num);
		this.timeView = (TextView)view.findViewById(R.id.order_submit_time);
		this.statusView = (TextView)view.findViewById(R.id.order_status);
		// goodsListView gets a new adapter on every bind, while goodsListLayout receives the click
		// that opens the order's details.
		this.goodsListView = (NOScrollListView)view.findViewById(R.id.goods_list);
		this.goodsListLayout = (LinearLayout)view.findViewById(R.id.goods_list_area);

	}
}
