/*
 * Binds one shop's cart goods to list rows for a fragment. It picks an editable or a read-only row
 * layout and attaches listeners for the check box and quantity, plus size when editable. The
 * listeners read and change the adapter's goods list by position, then call notifyDataSetChanged
 * or notify the fragment. shopIndex lets the size listener report which shop the row belongs to.
 */
package com.norviro.redcard.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CartGoodAdapter extends BaseAdapter {

	/**
	 * Shared with the listeners, which change items in place. setGoods stores the caller's list
	 * itself rather than a copy, so edits made here show in that list.
	 */
	List<ShoppingCarGood> goods = new ArrayList<ShoppingCarGood>();
	CartGoodHolder holder = null;
	ViewWrapper viewHelper = null;
	/**
	 * Set at construction. It picks the row layout and decides whether quantity taps change
	 * anything and whether size taps are wired.
	 */
	boolean editable;
	int shopIndex;
	BaseFragment fragment;

	public CartGoodAdapter(BaseFragment fragment, boolean editable, int shopIndex) {
		this.fragment = fragment;
		this.editable = editable;
		this.shopIndex = shopIndex;
	}

	public void setGoods(List<ShoppingCarGood> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to setGoods counts as empty.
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
		// The layout is chosen only on first inflation. Recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			if(editable){
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_cart_good_list_item2, null);
			} else {
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_cart_good_list_item, null);
			}
			
			holder = new CartGoodHolder(convertView, editable);
			convertView.setTag(holder);
		} else {
			holder = (CartGoodHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		
		if(goods.get(position).isCheck()){
			viewHelper.wrap(holder.checkBox).setImageResource(R.drawable.check_select);
		}else{
			viewHelper.wrap(holder.checkBox).setImageResource(R.drawable.check_select_not);
		}
		
		
		viewHelper.wrap(holder.image).setImageUrl(goods.get(position).getGoodsImage());
		viewHelper.wrap(holder.name).setText(goods.get(position).getGoodsName());
		viewHelper.wrap(holder.model).setText(goods.get(position).getModel());
		viewHelper.wrap(holder.size).setText(goods.get(position).getSize());
		viewHelper.wrap(holder.price).setText(StringUtils2.formatPrice(goods.get(position).getOriginalPrice()));
		viewHelper.wrap(holder.originalPrice).setText(StringUtils2.formatPrice(goods.get(position).getPrice()));
		viewHelper.wrap(holder.coupon).setText(goods.get(position).getUsecoupon()+"");
		viewHelper.wrap(holder.numberInput).setText(goods.get(position).getNumber()+"");
		
		((TextView)viewHelper.wrap(holder.price).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		((TextView)viewHelper.selectView(R.id.price_unit).getView()).getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
		// Size selection is wired only in editable rows, because only there did the holder look up
		// sizeLayout. In read-only rows that field is null.
		if(editable){
			viewHelper.wrap(holder.sizeLayout).setOnClick(new CartGoodSizeClickListener(this,position));
		}
		// New listeners are bound on every bind so that each one captures this row's current
		// position. A recycled view would otherwise act on the item it showed before.
		viewHelper.wrap(holder.increaseButton).setOnClick(new CartIncreaseListener(this,position));
		viewHelper.wrap(holder.decreaseButton).setOnClick(new CartDecreaseListener(this,position));
		viewHelper.wrap(holder.checkBox).setOnClick(new CartCheckListener(this,position));
		return convertView;
	}
}
