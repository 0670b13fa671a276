/*
 * Lists orders as item_myshoworders rows, each showing the order number above a nested list of
 * that order's goods. For every bound row it builds a fresh MyShowOrderGoodsAdapter and puts it
 * into the row's non-scrolling list view, so goods rows are never shared between orders.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.MyShowOrder;

import java.util.ArrayList;
import java.util.List;

public class MyShowOrderAdapter extends BaseAdapter {
	List<MyShowOrder> orders = new ArrayList<MyShowOrder>();
	Activity activity;
	MyShowOrderViewHolder holder = null;
	ViewWrapper helper = null;

	public MyShowOrderAdapter(Activity a) {
		this.activity = a;
	}

	public void setOrders(List<MyShowOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_myshoworders, null);
			holder = new MyShowOrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyShowOrderViewHolder) convertView.getTag();
		}
		helper = new ViewWrapper(convertView);

		helper.wrap(holder.orderNumText).setText(
				orders.get(position).getOrderNum());
		// A new goods adapter on each getView means a recycled row drops the goods of the order it
		// showed before, at the cost of one adapter object per bind.
		MyShowOrderGoodsAdapter goodsAdapter = new MyShowOrderGoodsAdapter(
				activity);
		goodsAdapter.setGoods(orders.get(position).getGoodsList());
		helper.wrap(holder.goodsList).setAdapter(goodsAdapter);
		return convertView;
	}

}
