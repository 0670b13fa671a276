/*
 * Shows a cart's goods as list_cart_goods rows, one row per ShoppingCarGood entry. setGoods
 * replaces the whole list and asks the list to redraw. getView then reuses or inflates a row,
 * fills it through a fresh ViewWrapper, and hangs a CartGoodsClickListener on the row's action
 * area. That listener reads the goods and activity fields directly, so both stay package-visible.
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

public class CartGoodsAdapter extends BaseAdapter {

	List<ShoppingCarGood> goods;
	Activity activity;
	CartGoodsHolder holder;
	ViewWrapper viewHelper;

	public CartGoodsAdapter(Activity activity) {
		super();

		this.goods = new ArrayList<ShoppingCarGood>();
		this.holder = null;
		this.viewHelper = null;
		this.activity = activity;
	}

	public void setGoods(List<ShoppingCarGood> goods) {
		this.goods = goods;
		// Without this call the list keeps showing the old rows until something else makes it
		// redraw.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to setGoods counts as empty instead of failing here.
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
		// Rows are recycled: a row is inflated only when none is offered, and its holder is stored
		// in the tag so later binds skip the id lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_cart_goods, null);
			holder = new CartGoodsHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CartGoodsHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);

		viewHelper.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(goods.get(position).getGoodsImage());
		// The priceView slot receives the original price and originalPriceView the current price,
		// both formatted by StringUtils2.formatPrice.
		viewHelper.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		viewHelper.wrap(holder.stockView).setText(
				goods.get(position).getNumber() + "");
		viewHelper.wrap(holder.originalPriceView).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		viewHelper.wrap(holder.couponView).setText(
				goods.get(position).getUsecoupon() + "");
		viewHelper.wrap(holder.sizeView).setText(goods.get(position).getSize());
		viewHelper.wrap(holder.modelView).setText(goods.get(position).getModel());

		// Both the price view and the old_price view are looked up by id and drawn struck through
		// on every bind.
		TextView temp = (TextView) viewHelper.selectView(R.id.price).getView();
		temp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView temp2 = (TextView) viewHelper.selectView(R.id.old_price).getView();
		temp2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The listener is rebuilt on every bind, so a recycled row opens the entry at its current
		// position and not the one it showed before.
		viewHelper.wrap(holder.actionLayout).setOnClick(
				new CartGoodsClickListener(this, position));

		return convertView;
	}

}
