/*
 * Lists orders as list_order_item rows, each holding a nested list of its goods. For each order,
 * getView fills the number, a status label and the time, then builds a VipOrderGoodsAdapter with
 * the order number, shop id and status for the nested list. Tapping a goods row opens the order's
 * details through VipOrderItemClickListener, and tapping the goods area does so through
 * OrderDetailsClickListener; both read the orders and activity fields.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.VOrder;

import java.util.ArrayList;
import java.util.List;

public class VipOrderAdapter extends BaseAdapter {

	List<VOrder> orders;
	Activity activity;
	OrderHolder holder;
	ViewWrapper viewHelper;

	public VipOrderAdapter(Activity activity) {
		super();

		this.orders = new ArrayList<VOrder>();
		this.holder = null;
		this.viewHelper = null;
		this.activity = activity;
	}

	public void setOrders(List<VOrder> orders) {
		this.orders = orders;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setOrders counts as empty.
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
					R.layout.list_order_item, null);
			holder = new OrderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.orderNumView).setText(
				orders.get(position).getOrderNum());

		// Status codes 1 to 7 each map to a fixed label; for example, 2 shows 待发货. Any other code
		// sets nothing, so a recycled row keeps whatever status text it showed before.
		switch (orders.get(position).getStatus()) {
		case 1:
			viewHelper.wrap(holder.statusView).setText("未付款");
			break;

		case 2:
			viewHelper.wrap(holder.statusView).setText("待发货");
			break;
			
		case 3:
			viewHelper.wrap(holder.statusView).setText("待收货");
			break;
			
		case 4:
			viewHelper.wrap(holder.statusView).setText("待评价");
			break;
			
		case 5:
			viewHelper.wrap(holder.statusView).setText("退款中");
			break;
			
		case 6:
			viewHelper.wrap(holder.statusView).setText("退款成功");
			break;

		case 7:
			viewHelper.wrap(holder.statusView).setText("完成交易");
			break;
		default:
			break;
		}
		
		viewHelper.wrap(holder.timeView).setText(
				orders.get(position).getTime());

		// A new goods adapter is built on every bind. The shop id is turned into a string by
		// concatenation, so 12 becomes "12". The status passed here decides whether the last goods
		// row shows the pay button.
		VipOrderGoodsAdapter goodsAdapter = new VipOrderGoodsAdapter(activity,
				orders.get(position).getOrderNum(),orders.get(position).getShopId()+"",orders.get(position).getStatus());
		goodsAdapter.setGoods(orders.get(position).getGoodsList());
		viewHelper.wrap(holder.goodsListView).setAdapter(goodsAdapter);

		// Both listeners carry the order's position, so whichever part is tapped, the details
		// screen opens for this order.
		viewHelper.wrap(holder.goodsListView).setOnItemClick(
				new VipOrderItemClickListener(this, position));

		// goods info click event
		viewHelper.wrap(holder.goodsListLayout).setOnClick(
				new OrderDetailsClickListener(this, position));

		return convertView;
	}

}
