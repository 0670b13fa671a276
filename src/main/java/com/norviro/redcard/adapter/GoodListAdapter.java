/*
 * Fills grid_item_good cells from a list of goods: name, image, original and current price, coupon
 * and sales count. The mode fixed at construction decides whether the extra and sales views are
 * hidden. Each cell click goes to GoodClickListener, which looks up the goods id by position.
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
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseAdapter {

	Activity activity;
	List<GoodList> goods = new ArrayList<GoodList>();
	GoodViewHolder holder = null;
	ViewWrapper viewHelper = null;
	int mode;// 0 hides the extra and sales views

	public GoodListAdapter(Activity act, int mode) {
		this.activity = act;
		this.mode = mode;
	}

	public void setGoods(List<GoodList> goods) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.grid_item_good, null);
			holder = new GoodViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(
				goods.get(position).getGoodsImage());
		viewHelper.wrap(holder.originalPriceView).setText(
				goods.get(position).getOriginalPrice() + "");
		viewHelper.wrap(holder.priceView).setText(
				goods.get(position).getPrice() + "");
		viewHelper.wrap(holder.couponView).setText(
				goods.get(position).getUsecoupon() + "");
		// Only mode 0 changes visibility here; other modes leave these views as they already are.
		if (mode == 0) {
			viewHelper.wrap(holder.extraView).setVisibility(View.GONE);
			viewHelper.wrap(holder.salesView).setVisibility(View.GONE);
		}
		// Sales text is set even when the view is hidden. The next two statements give the
		// original price and the view with id zengliang_tv struck-through text; setFlags replaces
		// the paint's whole flag set, not just one flag.
		viewHelper.wrap(holder.salesView).setText(
				goods.get(position).getSalesVolume() + "");
		((TextView) viewHelper.wrap(holder.originalPriceView).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) viewHelper.selectView(R.id.zengliang_tv).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		viewHelper.wrap(convertView).setOnClick(
				new GoodClickListener(this, position));
		return convertView;
	}

}
