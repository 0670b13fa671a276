/*
 * Lists a user's collected shops and lets the user open or delete one. Tapping a row opens the
 * shop. A long press shows a confirm dialog whose confirm button posts a delete request through
 * this adapter's viewHelper, with the adapter itself as the callback. When that request succeeds,
 * onAccessComplete removes the row at pendingDeletePosition and refreshes, so the position must be
 * stored before the request is sent.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ESCollection;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectionAdapter extends BaseAdapter implements AccessCallback {
	List<ESCollection> collections = new ArrayList<ESCollection>();
	ShopCollectionViewHolder holder = null;
	/**
	 * Holds the wrapper of the row bound most recently; DeleteConfirmListener sends its request
	 * through it.
	 */
	ViewWrapper viewHelper = null;
	Activity activity;

	/**
	 * Set by DeleteConfirmListener just before the delete request and read only when the response
	 * arrives.
	 */
	int pendingDeletePosition;

	public ShopCollectionAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setCollections(List<ESCollection> collections) {
		this.collections = collections;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return collections == null ? 0 : collections.size();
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
					R.layout.activity_collection_item, null);
			holder = new ShopCollectionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopCollectionViewHolder) convertView.getTag();
		}

		viewHelper = new ViewWrapper(convertView);
		
		viewHelper.wrap(holder.shopNameView).setText(collections.get(position).getShopName());
		viewHelper.wrap(holder.distanceView).setText(collections.get(position).getDistance());
		viewHelper.wrap(holder.rebateView).setText(collections.get(position).getRebates());
		viewHelper.wrap(holder.collectionNumView).setText(""+collections.get(position).getCollectionNum());
		viewHelper.wrap(holder.imageView).setImageUrl(collections.get(position).getImage());
		viewHelper.wrap(holder.addressView).setText(collections.get(position).getAddress());

		// Both listeners capture this row's position at bind time and read the collections list
		// only when fired.
		viewHelper.wrap(convertView).getView()
				.setOnLongClickListener(new ShopCollectionLongClickListener(this, position));
		viewHelper.wrap(convertView).setOnClick(new ShopCollectionClickListener(this, position));

		return convertView;
	}

	@Override
	public void onAccessComplete(boolean success, String message,
			VolleyError error, String tag) {
		// A row is removed only when ApiResultHelper.handleResult returns true; a failed response
		// leaves the list unchanged.
		if (ApiResultHelper.handleResult(activity, success, message, error)) {
			collections.remove(pendingDeletePosition);
			notifyDataSetChanged();
		}
	}
}
