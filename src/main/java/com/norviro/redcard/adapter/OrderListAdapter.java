/*
 * Lists orders, each row showing order number, time, a status label and a nested goods list, and
 * handles deleting orders. Tapping the row container or a goods row opens order details, and a
 * long press asks to confirm deletion. On confirmation, DeleteOrderClickListener stores the row in
 * pendingPosition and posts the request with this adapter as callback. onAccessComplete then
 * removes that row once the result is accepted.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements AccessCallback{
	List<Order> orders = new ArrayList<Order>();
	Activity activity;
	OrderViewHolder holder = null;
	ViewWrapper helper = null;
	/**
	 * Index of the order whose delete request is in flight; a second delete started before the
	 * first answers overwrites it.
	 */
	int pendingPosition;
	
	public OrderListAdapter(Activity a) {
		this.activity = a;
	}
	
	public void setOrders(List<Order> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders==null?0:orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_orderlist, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder)convertView.getTag();
		}
		helper = new ViewWrapper(convertView);
		
		helper.wrap(holder.orderNumText).setText(orders.get(position).getOrderNum());
		helper.wrap(holder.timeText).setText(orders.get(position).getTime());
		
		// 1:未付款 2:未消费 3:已消费 4:待评价 5:退款中 6:退款成功 7:完成交易
		switch(orders.get(position).getStatus()){
		case 1:
			helper.wrap(holder.statusText).setText("未付款");
			break;
		case 2:
			helper.wrap(holder.statusText).setText("未消费");
			break;
		case 3:
			helper.wrap(holder.statusText).setText("已消费");
			break;
		case 4:
			helper.wrap(holder.statusText).setText("待评价");
			break;
		case 5:
			helper.wrap(holder.statusText).setText("退款中");
			break;
		case 6:
			helper.wrap(holder.statusText).setText("退款成功");
			break;
		case 7:
			helper.wrap(holder.statusText).setText("完成交易");
			break;
		}
		
		// Each bind gets its own goods adapter carrying this order's number and status, so the
		// nested rows can decide on the action view.
		OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(activity, orders.get(position).getOrderNum(), orders.get(position).getStatus());
		goodsAdapter.setGoods(orders.get(position).getGoodsList());
		helper.wrap(holder.goodsList).setAdapter(goodsAdapter);
		helper.wrap(holder.goodsList).setOnItemClick(new OrderItemClickListener(this, position));
		
		// The long-click listener sits on the whole row, while the short click is set only on the
		// container layout.
		helper.wrap(convertView).getView().setOnLongClickListener(new OrderLongClickListener(this, position));
		helper.wrap(holder.container).setOnClick(new OrderDetailClickListener(this, position));
		return convertView;
	}

	@Override
	public void onAccessComplete(boolean success, String result,	VolleyError error, String tag) {
		// The order is removed and the view refreshed only when handleResult reports success;
		// failures leave the list as it is.
		if (ApiResultHelper.handleResult(activity, success, result, error)) {
			orders.remove(pendingPosition);
			notifyDataSetChanged();
		}
	}
}
