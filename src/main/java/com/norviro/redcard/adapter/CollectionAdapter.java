/*
 * Shows the user's collected goods and lets the user remove them. getView fills each recycled row
 * and attaches two listeners: a tap opens the goods details, and a long press asks whether to
 * delete. On confirmation the delete listener records the row in deletePosition and posts the
 * request through this adapter's binder, naming the adapter as callback. onAccessComplete then
 * drops that row once the reply is accepted.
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
import com.norviro.redcard.entitys.ECollection;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 收藏列表
 */
public class CollectionAdapter extends BaseAdapter implements AccessCallback {

	Activity activity;
	List<ECollection> collections = new ArrayList<ECollection>();
	CollectionViewHolder holder = null;
	/**
	 * Rebuilt on every getView, so it wraps the most recently bound row; delete requests are sent
	 * through it.
	 */
	ViewWrapper binder = null;
	/**
	 * Set by CollectionDeleteListener just before a delete is posted and read in onAccessComplete,
	 * so it holds only the latest request's row.
	 */
	int deletePosition;

	public CollectionAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setCollections(List<ECollection> collections) {
		this.collections = collections;
		notifyDataSetChanged();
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
					R.layout.list_item_shcollection, null);
			holder = new CollectionViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		binder = new ViewWrapper(convertView);
		binder.wrap(holder.shopNameView).setText(
				collections.get(position).getShopName());
		binder.wrap(holder.goodsImageView).setImageUrl(
				collections.get(position).getGoodsImage());
		binder.wrap(holder.goodsNameView).setText(
				collections.get(position).getGoodsName());
		binder.wrap(holder.distanceView).setText(
				collections.get(position).getDistance());
		binder.wrap(holder.rebateView).setText(
				collections.get(position).getRebate());
		// Both prices go through formatPrice, and the collect count becomes text by appending an
		// empty string.
		binder.wrap(holder.originalPriceView).setText(
				StringUtils2.formatPrice(collections.get(position).getOriginalprice()));
		binder.wrap(holder.collectNumView).setText(
				collections.get(position).getCollectNum() + "");
		binder.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(collections.get(position).getPrice()));

		((TextView) binder.selectView(R.id.type1).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) binder.selectView(R.id.type3).getView())
				.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Because the long-click listener returns true, a long press does not also fire the tap
		// that opens the details.
		binder.wrap(convertView).getView()
				.setOnLongClickListener(new CollectionLongClickListener(this, position));
		binder.wrap(convertView).setOnClick(new CollectionClickListener(this, position));
		return convertView;
	}

	@Override
	public void onAccessComplete(boolean isSucc, String result, VolleyError err,
			String tag) {
		// handleResult decides whether the reply counts as success. Only then is the pending row
		// removed and the list redrawn; on failure the list stays as it was.
		if (ApiResultHelper.handleResult(activity, isSucc, result, err)) {
			collections.remove(deletePosition);
			CollectionAdapter.this.notifyDataSetChanged();

		}
	}
}
