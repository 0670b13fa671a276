/*
 * Holds one order row's number text and the non-scrolling list that shows its goods, found once
 * per inflated row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.NOScrollListView;

class MyShowOrderViewHolder {
	TextView orderNumText;
	NOScrollListView goodsList;

	public MyShowOrderViewHolder(View view) {
		orderNumText = (TextView) view
				.findViewById(R.id.tv_item_order_goods_number);
		goodsList = (NOScrollListView) view
				.findViewById(R.id.lv_item_order_goods_list1);
	}

}
