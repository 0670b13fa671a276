/*
 * Binds the goods of one order using two row layouts chosen by each item's type. Type 0 uses
 * item_ordergoods1 with an image, coupon use and sales count; any other type uses item_ordergoods2
 * with a round image. Both kinds show name, original price and price, with the original price
 * drawn struck through. The type checks here must match those in MyShowOrderGoodsViewHolder, which
 * decides which fields exist.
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
import com.norviro.redcard.entitys.MyShowOrderGoods;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyShowOrderGoodsAdapter extends BaseAdapter {
	List<MyShowOrderGoods> goods = new ArrayList<MyShowOrderGoods>();
	Activity activity;
	MyShowOrderGoodsViewHolder holder = null;
	ViewWrapper helper = null;

	public MyShowOrderGoodsAdapter(Activity a) {
		this.activity = a;
	}

	public void setGoods(List<MyShowOrderGoods> goods) {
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

	/**
	 * Two view types let the list recycle a row only into a position of the same type, so the tag
	 * holder always fits its layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 maps to view type 0, and every other type, such as 2, maps to view type 1,
		// keeping results within the two declared types.
		return goods.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (goods.get(position).getType() == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_ordergoods1, null);
			} else {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_ordergoods2, null);
			}
			holder = new MyShowOrderGoodsViewHolder(convertView, goods.get(position).getType());
			convertView.setTag(holder);
		} else {
			holder = (MyShowOrderGoodsViewHolder) convertView.getTag();
		}
		helper = new ViewWrapper(convertView);

		helper.wrap(holder.nameText).setText(goods.get(position).getName());
		// Only the type-0 holder has iconImage, usecouponText and saleVolumeText set, and only the
		// other holder has roundIcon, so each branch touches just its own fields.
		if (goods.get(position).getType() == 0) {
			helper.wrap(holder.iconImage).setImageUrl(
					goods.get(position).getImage());
			helper.wrap(holder.usecouponText).setText(
					goods.get(position).getUsecoupon() + "");
			helper.wrap(holder.saleVolumeText).setText(
					goods.get(position).getSaleVolume() + "");
		}else{
			helper.wrap(holder.roundIcon).setImageUrl(
					goods.get(position).getImage());
		}
		helper.wrap(holder.originalPriceText).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		helper.wrap(holder.priceText).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		((TextView) helper.wrap(holder.originalPriceText).getView()).getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) helper.selectView(R.id.item_order_original_price).getView()).getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		return convertView;
	}

}
