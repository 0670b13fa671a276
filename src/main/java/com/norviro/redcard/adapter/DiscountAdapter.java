/*
 * Lists discounts, each row showing the discount image and name; tapping a row opens the details
 * of the shop behind it. setDiscounts replaces the list wholesale, and a null list shows as empty.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.EDiscount;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 优惠列表
 */
public class DiscountAdapter extends BaseAdapter {
	Activity activity;
	List<EDiscount> discounts = new ArrayList<EDiscount>();
	DiscountViewHolder holder = null;
	ViewWrapper binder = null;

	public DiscountAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setDiscounts(List<EDiscount> discounts) {
		this.discounts = discounts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return discounts == null ? 0 : discounts.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; listeners read the discounts list directly by position.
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
					R.layout.list_item_content, null);
			holder = new DiscountViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiscountViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.imageView).setImageUrl(
				discounts.get(position).getDiscounImage());
		binder.wrap(holder.nameView).setText(
				discounts.get(position).getDiscounName());
		// The ratio, 5/11 written as a decimal, is applied on every bind, recycled rows included.
		holder.imageView.setRatio(0.45454545454545453d);
		// The listener is recreated on each bind so it carries this row's position after
		// recycling.
		binder.wrap(convertView).setOnClick(
				new DiscountClickListener(this, position));
		return convertView;
	}
}
