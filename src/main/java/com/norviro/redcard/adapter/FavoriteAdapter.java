/*
 * Lists favorited goods for an activity. Tapping a row opens the good's details, and long-pressing
 * it asks whether to delete it. The delete listener records the row in pendingDeletePosition and
 * posts a request with this adapter as the callback. onAccessComplete then removes that row when
 * the result is a success.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter implements AccessCallback {

	/**
	 * Replaced wholesale by setFavorites. A successful delete removes the item from that same
	 * list, so the caller's list changes too.
	 */
	List<GoodList> favorites = new ArrayList<GoodList>();
	GoodsHolder holder = null;
	ViewWrapper viewHelper = null;
	Activity activity;
	
	public FavoriteAdapter(Activity activity){
		this.activity = activity;
	}
	
	public void setFavorites(List<GoodList> favorites){
		this.favorites = favorites;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return favorites == null ? 0 : favorites.size();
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_favorite_good_list_item, null);
			holder = new GoodsHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		// FavoriteDeleteListener also uses viewHelper to send the delete request, so it holds the
		// wrapper of the row bound most recently.
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(favorites.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(favorites.get(position).getGoodsImage());
		viewHelper.wrap(holder.priceView).setText(StringUtils2.formatPrice(favorites.get(position).getOriginalPrice()));
		viewHelper.wrap(holder.originalPriceView).setText(StringUtils2.formatPrice(favorites.get(position).getPrice()));
		viewHelper.wrap(holder.stockView).setText(favorites.get(position).getUsecoupon()+"");
		viewHelper.wrap(holder.couponView).setText(favorites.get(position).getSalesVolume()+"");
		((TextView)viewHelper.wrap(holder.priceView).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		((TextView)viewHelper.selectView(R.id.price_unit).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		// Both listeners are rebuilt on each bind so that they capture this row's current
		// position.
		viewHelper.wrap(convertView).getView().setOnLongClickListener(new FavoriteLongClickListener(this,position));
		viewHelper.wrap(convertView).setOnClick(new FavoriteClickListener(this,position));
		return convertView;
	}

	/**
	 * Set by FavoriteDeleteListener just before the request is posted, and read when the response
	 * arrives.
	 */
	int pendingDeletePosition;
	@Override
	public void onAccessComplete(boolean success, String message,
			VolleyError error, String tag) {

		// The row is removed and the list redrawn only when handleResult reports success.
		if (ApiResultHelper.handleResult(activity, success, message, error)) {
			favorites.remove(pendingDeletePosition);
			notifyDataSetChanged();
		}
	}
	
}
