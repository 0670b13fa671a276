/*
 * Shows goods results. Each recycled row gets the name, image, original and current price, and
 * distance, and a tap opens the goods details through GoodsClickListener. The original price and
 * the view with id yuan are drawn struck through, and setGoods replaces the whole list and
 * redraws.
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
import com.norviro.redcard.entitys.EGoodsResult;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 商品列表
 */
public class GoodsAdapter extends BaseAdapter {
	Activity activity;
	List<EGoodsResult> goods = new ArrayList<EGoodsResult>();
	GoodsViewHolder holder = null;
	ViewWrapper binder = null;

	public GoodsAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setGoods(List<EGoodsResult> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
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
		// The holder is built only for a newly inflated row, so work in its constructor, such as
		// setting the image corner radius, runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_goods, null);
			holder = new GoodsViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		binder.wrap(holder.imageView).setImageUrl(
				goods.get(position).getGoodsImage());
		// Prices pass through formatPrice before display; the distance is shown as given.
		binder.wrap(holder.originalPriceView).setText(
				StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		binder.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		binder.wrap(holder.distanceView).setText(
				goods.get(position).getDistance());
		((TextView) binder.wrap(holder.originalPriceView).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) binder.selectView(R.id.yuan).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The row takes the click, with the current position.
		binder.wrap(convertView).setOnClick(new GoodsClickListener(this, position));
		return convertView;
	}
}
