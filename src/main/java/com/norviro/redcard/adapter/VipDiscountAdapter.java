/*
 * Lists discounts as list_discount_item rows showing a name, an image and a favourite icon, one
 * row per VDiscount entry. setDiscounts replaces the list and triggers a redraw. Each bound row
 * gets a VipDiscountClickListener that reads the context and discounts fields directly when
 * tapped.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.VDiscount;

import java.util.ArrayList;
import java.util.List;

public class VipDiscountAdapter extends BaseAdapter {

	List<VDiscount> discounts;
	Activity context;
	DiscountHolder holder;
	ViewWrapper binder;

	public VipDiscountAdapter(Activity context) {
		super();

		this.discounts = new ArrayList<VDiscount>();
		this.holder = null;
		this.binder = null;
		this.context = context;
	}

	public void setDiscounts(List<VDiscount> discounts) {
		this.discounts = discounts;
		super.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list from setDiscounts counts as empty.
		return discounts == null ? 0 : discounts.size();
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
		// Rows are recycled, and each inflated row keeps its DiscountHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_discount_item, null);
			holder = new DiscountHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiscountHolder) convertView.getTag();
		}

		binder = new ViewWrapper(convertView);

		binder.wrap(holder.nameView).setText(
				discounts.get(position).getDiscountName());

		binder.wrap(holder.imageView).setImageUrl(
				discounts.get(position).getDiscountImage());

		// An isCollect of 0 shows the plain icon and any other value shows the pressed one. Both
		// branches set a background, so a recycled row never keeps the previous entry's icon.
		if (discounts.get(position).getIsCollect() == 0) {
			binder.wrap(holder.collectView).setBackgroundResource(
					R.drawable.discount_collect);
		} else {
			binder.wrap(holder.collectView).setBackgroundResource(
					R.drawable.discount_collect_pressed);
		}

		// The whole row is clickable, and the listener is rebuilt each bind so it carries the
		// row's current position.
		binder.wrap(convertView).setOnClick(
				new VipDiscountClickListener(this, position));

		return convertView;
	}

}
