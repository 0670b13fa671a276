/*
 * Fills grid_item_shop_good cells with a shop good's name, image and formatted price, and attaches
 * a ShopGoodClickListener that opens the good's details by position. Cells are recycled through a
 * ShopGoodViewHolder stored as the tag; setGoods swaps the list and redraws, and a null list gives
 * zero cells.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ShopGoodList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodAdapter extends BaseAdapter {

	Activity activity;
	List<ShopGoodList> goods = new ArrayList<ShopGoodList>();
	ShopGoodViewHolder holder = null;
	ViewWrapper viewHelper = null;

	public ShopGoodAdapter(Activity act) {
		this.activity = act;
	}

	public void setGoods(List<ShopGoodList> goods) {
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
					R.layout.grid_item_shop_good, null);
			holder = new ShopGoodViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopGoodViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(
		goods.get(position).getGoodsName());
		viewHelper.wrap(holder.imageView).setImageUrl(
		goods.get(position).getGoodsImage());

		// The price goes through StringUtils2.formatPrice instead of plain string concatenation.
		viewHelper.wrap(holder.priceView).setText(
				StringUtils2.formatPrice(goods.get(position).getPrice()));
		
		// The listener is set through the wrapper itself, not on a wrapped child view as the other
		// adapters here do.
		viewHelper.setOnClick(new ShopGoodClickListener(this, position));
		

		return convertView;
	}

}
