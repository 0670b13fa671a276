/*
 * Shows SecKill goods as rows with name, image, original and current price, coupon, total count
 * and a status label. Both prices go through StringUtils2.formatPrice, and the two original-price
 * views are drawn with strike-through text. The sold flag decides the colours and the status text.
 * setItems replaces the list and redraws.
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
import com.norviro.redcard.entitys.SecKill;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SecKillAdapter extends BaseAdapter {
	List<SecKill> items=new ArrayList<SecKill>();
	SecKillViewHolder holder=null;
	ViewWrapper viewFinder=null;
	Activity activity;

	public SecKillAdapter(Activity activity) {
		this.activity=activity;
	}

	/**
	 * Keeps the caller's list, with no copy made, and redraws; null gives an empty list.
	 */
	public void setItems(List<SecKill> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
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
			convertView=LayoutInflater.from(activity).inflate(R.layout.recommendation_item2, null);
			holder=new SecKillViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(SecKillViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		viewFinder.wrap(holder.name).setText(items.get(position).getGoodsName());
		viewFinder.wrap(holder.image).setImageUrl(items.get(position).getGoodsImage());
		viewFinder.wrap(holder.originalPrice).setText(StringUtils2.formatPrice(items.get(position).getOriginalPrice()));
		viewFinder.wrap(holder.price).setText(StringUtils2.formatPrice(items.get(position).getPrice()));
		viewFinder.wrap(holder.coupon).setText(items.get(position).getUsecoupon()+"");
		// Adds the 件 unit after the count, so a count of 20 shows "20件".
		viewFinder.wrap(holder.totalNum).setText(items.get(position).getTotalNum()+"件");
		((TextView) viewFinder.wrap(holder.originalPrice).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) viewFinder.selectView(R.id.item_original_price2).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		// An isSaled of 0 gives the active backgrounds and status text. Any other value gives the
		// grey count background and the alternate status text.
		if (items.get(position).getIsSaled() == 0) {
			viewFinder.wrap(holder.totalNum).setBackgroundResource(R.drawable.shape_fill_redcard_6dp);
			viewFinder.wrap(holder.status).setBackgroundResource(R.drawable.shape_fill_appkey_6dp);
			viewFinder.wrap(holder.status).setText("马上抢");

		} else {
			viewFinder.wrap(holder.totalNum).setBackgroundResource(R.drawable.shape_fill_gray_6dp_2);
			viewFinder.wrap(holder.status).setBackgroundResource(R.drawable.shape_fill_highlight_6dp);
			viewFinder.wrap(holder.status).setText("已抢完");
		}
		return convertView;
	}
}
