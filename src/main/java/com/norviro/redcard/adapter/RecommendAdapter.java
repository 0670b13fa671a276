/*
 * Binds a list of ForYourSelect shop entries to rows showing name, rebate, distance, class name,
 * business text, a shop image loaded from a URL and a star rating. A tapped row opens that shop.
 * setItems replaces the list and refreshes. getView reuses the row's RecommendViewHolder tag,
 * writes the fields through a ViewWrapper and attaches a ShopClickListener.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ForYourSelect;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DiskCachedImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	/**
	 * Replaced by setItems; a null list counts as zero rows.
	 */
	List<ForYourSelect> items = new ArrayList<ForYourSelect>();
	RecommendViewHolder holder = null;
	ViewWrapper viewHelper = null;
	Activity activity;
	private DiskCachedImageLoader imageLoader;

	public RecommendAdapter(Activity activity) {
		this.activity = activity;
		imageLoader = new DiskCachedImageLoader(activity);
	}

	public void setItems(List<ForYourSelect> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_main_recommend_item, null);
			holder = new RecommendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);
		
		viewHelper.wrap(holder.nameView).setText(items.get(position).getShopName());
		// The views receive different data than their names suggest: priceView shows the rebate,
		// countView the class name and scoreView the business value.
		viewHelper.wrap(holder.priceView).setText(items.get(position).getRebate());
		viewHelper.wrap(holder.distanceView).setText(items.get(position).getDistance());
		viewHelper.wrap(holder.countView).setText(items.get(position).getClassName());
		viewHelper.wrap(holder.scoreView).setText(items.get(position).getBusiness());
		viewHelper.wrap(holder.imageView).setImageUrl(items.get(position).getShopImage());

		RatingBar ratingBar = (RatingBar) viewHelper.wrap(holder.ratingBar).getView();
		// Dividing by 1.0F produces a float for setRating, so a star value of 4 becomes a rating
		// of 4.0.
		ratingBar.setRating(items.get(position).getStar() / 1.0F);
		viewHelper.wrap(convertView).setOnClick(new ShopClickListener(this, position));
		
		return convertView;
	}
}
