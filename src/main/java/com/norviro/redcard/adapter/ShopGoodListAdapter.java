/*
 * Shows a shop's goods as rows with an image, a name and two prices, and opens the good's details
 * screen when a row is tapped.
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
import com.norviro.redcard.entitys.ShopGoodList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodListAdapter extends BaseAdapter {

	/**
	 * setGoods replaces this list with the caller's list. A null list counts as empty in getCount.
	 */
	List<ShopGoodList> goods = new ArrayList<ShopGoodList>();
	ShopGoodHolder holder = null;
	ViewWrapper viewHelper = null;
	
	Activity activity;
	
	public ShopGoodListAdapter(Activity activity){
		this.activity = activity;
	}
	
	public void setGoods(List<ShopGoodList> goods){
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
		// Inflated rows keep their holder in the tag, so recycled views skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_shop_good_list_item, null);
			holder = new ShopGoodHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopGoodHolder) convertView.getTag();
		}
		// A new wrapper is made on each bind so that it points at this row's view.
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.title).setText(goods.get(position).getGoodsName());
		viewHelper.wrap(holder.image).setImageUrl(goods.get(position).getGoodsImage());
		viewHelper.wrap(holder.price).setText(StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		viewHelper.wrap(holder.originalPrice).setText(StringUtils2.formatPrice(goods.get(position).getPrice()));
		
		((TextView)viewHelper.wrap(holder.price).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		((TextView)viewHelper.selectView(R.id.price_label).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		// The click is set on the whole row through viewHelper. A new listener is made on each
		// bind so that it carries this row's position.
		viewHelper.setOnClick(new ShopGoodListClickListener(this,position));
		
		return convertView;
	}
}
