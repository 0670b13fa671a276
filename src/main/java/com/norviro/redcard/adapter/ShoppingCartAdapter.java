/*
 * Binds ShoppingCarGood entries into list_cart_goods rows, the same layout CartGoodsAdapter uses,
 * but through a ShoppingCartHolder that has no action area, so rows get no click listener.
 * setGoods replaces the list and triggers a redraw. getView recycles rows, keeps the holder in the
 * view tag, and writes each field through a new ViewWrapper. getItem and getItemId return null and
 * 0, so the entity is reached only through the goods field.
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

public class ShoppingCartAdapter extends BaseAdapter {

	List<ShoppingCarGood> goods;
	Activity context;
	ShoppingCartHolder holder;
	ViewWrapper viewHelper;

	public ShoppingCartAdapter(Activity context) {
		super();
		this.goods = new ArrayList<ShoppingCarGood>();
		this.holder = null;
		this.viewHelper = null;
		this.context = context;

	}

	public void setGoods(List<ShoppingCarGood> goods) {
		this.goods = goods;
		// The redraw makes the list call getCount and getView again for the new list.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty one.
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
		// A row is inflated only when none is offered for reuse, which keeps scrolling from
		// building new views for every position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_cart_goods, null);
			holder = new ShoppingCartHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingCartHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);

		viewHelper.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(goods.get(position).getGoodsImage());
		// priceView gets the formatted original price and originalPriceView the formatted current
		// price; StringUtils2.formatPrice does the formatting for both.
		viewHelper.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		// Quantity and coupon values become text by concatenation with an empty string.
		viewHelper.wrap(holder.stockView).setText(
				goods.get(position).getNumber() + "");
		viewHelper.wrap(holder.originalPriceView).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		viewHelper.wrap(holder.couponView).setText(
				goods.get(position).getUsecoupon() + "");
		viewHelper.wrap(holder.sizeView)
				.setText(goods.get(position).getSize());
		viewHelper.wrap(holder.modelView).setText(
				goods.get(position).getModel());

		// The price and old_price views are both set to draw struck through on every bind.
		TextView temp = (TextView) viewHelper.selectView(R.id.price).getView();
		temp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView temp2 = (TextView) viewHelper.selectView(R.id.old_price).getView();
		temp2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		return convertView;
	}

}
