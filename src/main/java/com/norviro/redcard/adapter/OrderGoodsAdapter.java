package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.OrderGoods;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the goods of one order inside an order-list row, showing name, image, rebate, both prices
 * and quantity, with the original price struck through. The order number and status given at
 * construction decide the action view. It is shown only on the last goods row of an order with
 * status 1, where a tap opens the confirm-order screen through OrderGoodsClickListener; every
 * other row hides it.
 */
public class OrderGoodsAdapter extends BaseAdapter {
	List<OrderGoods> goods = new ArrayList<OrderGoods>();
	Activity activity;
	OrderGoodsViewHolder holder = null;
	ViewWrapper helper = null;
	/**
	 * Passed on to OrderGoodsClickListener when the action view is tapped.
	 */
	String orderNum;
	/**
	 * Status code of the whole order, with the meanings listed in OrderListAdapter; only 1 makes
	 * the action view appear.
	 */
	int status;

	public OrderGoodsAdapter(Activity a, String orderNum, int status) {
		this.activity = a;
		this.orderNum = orderNum;
		this.status = status;
	}

	public void setGoods(List<OrderGoods> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_ordergoods, null);
			holder = new OrderGoodsViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) convertView.getTag();
		}
		helper = new ViewWrapper(convertView);

		helper.wrap(holder.nameText).setText(goods.get(position).getGoodsName());
		helper.wrap(holder.goodsImage).setImageUrl(
				goods.get(position).getGoodsImage());
		helper.wrap(holder.rebateText).setText(
				goods.get(position).getRebate());
		helper.wrap(holder.originalPriceText).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		// Appending "" turns the quantity into decimal text.
		helper.wrap(holder.quantityText).setText(
				goods.get(position).getNumber() + "");
		helper.wrap(holder.priceText).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		((TextView) helper.selectView(R.id.tv_item_order_goods_original_price)
				.getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) helper.selectView(R.id.item_order_original_price)
				.getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Example: with three goods and status 1, only position 2 shows the action; with status 4,
		// all three rows hide it. Every branch sets the visibility, so a recycled row cannot keep
		// a stale visible action.
		if(position == goods.size()-1){
			switch (status) {
			case 1:
				helper.wrap(holder.actionView).setVisibility(View.VISIBLE);
				helper.wrap(holder.actionView).setOnClick(new OrderGoodsClickListener(this, position));
				break;
			case 2:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			case 3:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			case 4:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			case 5:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			case 6:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			case 7:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			default:
				helper.wrap(holder.actionView).setVisibility(View.GONE);
				break;
			}
		}else{
			helper.wrap(holder.actionView).setVisibility(View.GONE);
		}
		return convertView;
	}

}
