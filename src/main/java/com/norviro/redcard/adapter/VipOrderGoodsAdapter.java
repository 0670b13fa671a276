/*
 * Shows the goods of one order as list_cart_goods2 rows inside an order row of VipOrderAdapter.
 * The constructor takes the order number, shop id and status; setGoods supplies the rows. getView
 * fills each row and, on the last row only, shows a pay button for status 1 wired to
 * OrderGoodsActionListener, which reads orderNum, shopId and goods from this adapter. Every other
 * case hides that button.
 */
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
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class VipOrderGoodsAdapter extends BaseAdapter {

	List<ShoppingCarGood> goods;
	Activity activity;
	OrderGoodsHolder holder;
	ViewWrapper viewHelper;
	String orderNum;
	String shopId;
	int orderStatus;

	public VipOrderGoodsAdapter(Activity activity,String orderNum,String shopId,int orderStatus) {
		super();

		this.goods = new ArrayList<ShoppingCarGood>();
		this.holder = null;
		this.viewHelper = null;
		this.activity = activity;
		this.orderNum = orderNum;
		this.shopId = shopId;
		this.orderStatus = orderStatus;
	}

	public void setGoods(List<ShoppingCarGood> goods) {
		this.goods = goods;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setGoods counts as empty.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and each inflated row keeps its OrderGoodsHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_cart_goods2, null);
			holder = new OrderGoodsHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);

		viewHelper.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(goods.get(position).getGoodsImage());
		// priceView gets the formatted original price and originalPriceView the formatted current
		// price.
		viewHelper.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		// The quantity goes into the view with the count id by concatenation with an empty string.
		viewHelper.wrap(holder.stockView).setText(
				goods.get(position).getNumber() + "");
		viewHelper.wrap(holder.originalPriceView).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		viewHelper.wrap(holder.couponView).setText(
				goods.get(position).getUsecoupon() + "");
		viewHelper.wrap(holder.sizeView).setText(
				goods.get(position).getSize());
		viewHelper.wrap(holder.modelView).setText(
				goods.get(position).getModel());

		// The price and old_price views are drawn struck through on every bind.
		TextView temp = (TextView) viewHelper.selectView(R.id.price).getView();
		temp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView temp2 = (TextView) viewHelper.selectView(R.id.old_price).getView();
		temp2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Only the last row can carry the pay button; with 3 goods, position 2 equals size minus 1
		// and passes this check.
		if (position == goods.size() - 1) {
			switch(orderStatus){
			// Status 1 is the only case that shows the button and gives it a click listener.
			case 1:
				viewHelper.wrap(holder.payView).setVisibility(View.VISIBLE);
				viewHelper.wrap(holder.payView).setOnClick(new OrderGoodsActionListener(this));
				break;
				
			// Statuses 2 to 7 and any other value hide the button. Setting GONE in every branch
			// matters because a recycled row may have shown the button for an earlier order.
			case 2:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
				
			case 3:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
				
			case 4:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
				
			case 5:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
				
			case 6:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;

			case 7:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
			default:
				viewHelper.wrap(holder.payView).setVisibility(View.GONE);
				break;
			}
			
		}else{
			// Rows other than the last always hide the button, for the same recycling reason.
			viewHelper.wrap(holder.payView).setVisibility(View.GONE);
			
		}

		return convertView;
	}

}
