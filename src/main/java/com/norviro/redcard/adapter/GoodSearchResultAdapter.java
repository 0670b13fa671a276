/*
 * Shows search results as list_goodlist_item rows, one per GoodList entry. setGoods replaces the
 * list and triggers a redraw. getView reuses or inflates a row, keeps a GoodListHolder in its tag,
 * and fills the row through a fresh ViewWrapper. Rows get no click listener, and getItem and
 * getItemId give no entity or id, so callers go through the goods field.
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
import com.norviro.redcard.entitys.GoodList;

import java.util.ArrayList;
import java.util.List;

public class GoodSearchResultAdapter extends BaseAdapter {

	List<GoodList> goods;
	Activity activity;
	GoodListHolder holder;
	ViewWrapper viewHelper;

	public GoodSearchResultAdapter(Activity activity) {
		super();

		this.goods = new ArrayList<GoodList>();
		this.holder = null;
		this.viewHelper = null;
		this.activity = activity;
	}

	public void setGoods(List<GoodList> goods) {
		this.goods = goods;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setGoods is treated as empty.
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
		// A new row is inflated only when the list offers none to recycle; otherwise its cached
		// holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_goodlist_item, null);
			holder = new GoodListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodListHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);

		viewHelper.wrap(holder.nameView).setText(
				goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(goods.get(position).getGoodsImage());
		// Prices, coupon and sales values are turned into text by plain string concatenation,
		// without the StringUtils2.formatPrice call that the cart adapters use.
		viewHelper.wrap(holder.originalPriceView).setText(
				goods.get(position).getOriginalPrice() + "");
		viewHelper.wrap(holder.priceView).setText(
				goods.get(position).getPrice() + "");
		viewHelper.wrap(holder.couponView).setText(
				goods.get(position).getUsecoupon() + "");
		viewHelper.wrap(holder.salesView).setText(
				goods.get(position).getSalesVolume() + "");

		// The original price view, which has the price id, and the old_price view are both drawn
		// struck through.
		TextView temp = (TextView) viewHelper.wrap(holder.originalPriceView).getView();
		temp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView temp2 = (TextView) viewHelper.selectView(R.id.old_price).getView();
		temp2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		return convertView;
	}

}
