/*
 * Drives the shopping cart list. Each row is one shop with a nested CartGoodAdapter for its goods,
 * and a bottom bar shows the checked total and the select-all controls. Listeners change the
 * shared shop and good objects and then call notifyDataSetChanged, which recomputes the money and
 * coupon totals before redrawing. getView derives each shop's checked flag and the select-all
 * images from the goods. getCheckedCartIds and getCartItemsJson turn the cart into JSON strings.
 */
package com.norviro.redcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.entitys.ShoppingCarShop;
import com.norviro.redcard.entitys.VDetailsSize;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CartShopAdapter extends BaseAdapter {

	/**
	 * Each shop's goods list is the same list object that its nested goods adapter edits, so
	 * changes made on either side show in the totals.
	 */
	List<ShoppingCarShop> shops = new ArrayList<ShoppingCarShop>();
	CartShopHolder holder = null;
	ViewWrapper viewHelper = null;
	BaseFragment fragment;
	boolean editable;
	boolean selectAll;
	
	/**
	 * Sum of price × number over checked goods, rebuilt in notifyDataSetChanged.
	 */
	double total = 0;
	/**
	 * Sum of usecoupon × number over checked goods.
	 */
	int couponTotal = 0;
	TextView totalText,submitText;
	ImageView selectAllTop, selectAllBottom;
	
	LinearLayout bottomBar;
	/**
	 * bottomBarView must contain every id looked up here. The select-all listeners are attached
	 * once, in this constructor.
	 */
	public CartShopAdapter(BaseFragment fragment, View bottomBarView) {
		this.fragment = fragment;
		selectAllTop = (ImageView)bottomBarView.findViewById(R.id.select_all_button);
		selectAllBottom = (ImageView)bottomBarView.findViewById(R.id.select_all_text);
		totalText = (TextView)bottomBarView.findViewById(R.id.sale_price);
		submitText = (TextView)bottomBarView.findViewById(R.id.coupon);
		bottomBar = (LinearLayout)bottomBarView.findViewById(R.id.bottom_bar);
		
		selectAllTop.setOnClickListener(new CartSelectAllTopListener(this));
		selectAllBottom.setOnClickListener(new CartSelectAllBottomListener(this));
	}

	 /**
	  * Builds a JSON array with one {"cartId": …} object for each checked good across all shops.
	  * It returns an empty string when no good is checked.
	  */
	 public String getCheckedCartIds() {
	        JSONArray jsonArray;
	        JSONObject jsonObject;
	        jsonArray = new JSONArray();
	        for (int i = 0; i < shops.size(); i++) {
	            for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
	                if (((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).isCheck()) {
	                    jsonObject = new JSONObject();
	                    jsonObject.put("cartId", ((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getCartId());
	                    jsonArray.add(jsonObject);
	                }
	            }
	        }
	        return jsonArray.toString().equals("[]") ? "" : jsonArray.toString();
	    }
	
	/**
	 * Totals are recomputed over all shops on every change, whether or not the rows are drawn.
	 */
	@Override
	public void notifyDataSetChanged() {
		// With no shops, the previous totals and bar text are left as they were.
		if(shops.size() > 0){
			total = 0;
			couponTotal = 0;
			for(int i = 0; i < shops.size(); i++){
				for(int j = 0; j < shops.get(i).getGoodsList().size(); j++){
					if(((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).isCheck()){
						// For example, a checked good with price 12.5, number 2 and usecoupon 3
						// adds 25.0 to total and 6 to couponTotal.
						this.total += ((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getPrice() * ((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getNumber();
						this.couponTotal = this.couponTotal + ((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getUsecoupon() * ((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getNumber();
					}
				}
			}
			String total = StringUtils2.formatPrice(this.total);
			// The bar shows the total, formatted by StringUtils2.formatPrice, followed by the
			// coupon count.
			totalText.setText("合计：￥" + total + " + 消费券" + this.couponTotal);
		}
		super.notifyDataSetChanged();
	}

	public void setShops(List<ShoppingCarShop> shops) {
		this.shops = shops;
		notifyDataSetChanged();

	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}
	
	/**
	 * indexArray is {shop index, good index}, as sent by CartGoodSizeClickListener. Only the
	 * specification id, model and size are replaced.
	 */
	public void updateGoodSize(int[] indexArray, VDetailsSize goodSize){
		((ShoppingCarGood) shops.get(indexArray[0]).getGoodsList().get(indexArray[1])).setSpecificationsId(goodSize.getSpecificationsId());
		((ShoppingCarGood) shops.get(indexArray[0]).getGoodsList().get(indexArray[1])).setModel(goodSize.getModel());
		((ShoppingCarGood) shops.get(indexArray[0]).getGoodsList().get(indexArray[1])).setSize(goodSize.getSize());
		notifyDataSetChanged();
	}
	
	/**
	 * 获得商品数量
	 */
	public String getCartItemsJson(){
		// Lists every good, checked or not, with its cartId, specificationsId and number. It
		// returns an empty string when the cart has no goods.
		JSONArray jsonArray;
        JSONObject jsonObject;
        jsonArray = new JSONArray();
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
                jsonObject = new JSONObject();
                jsonObject.put("cartId",((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getCartId());
                jsonObject.put("specificationsId",((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getSpecificationsId());
                jsonObject.put("number",((ShoppingCarGood) shops.get(i).getGoodsList().get(j)).getNumber());
                jsonArray.add(jsonObject);
            }
            
        }
        return jsonArray.toString().equals("[]") ? "" : jsonArray.toString();
	}
	
	/**
	 * Only sets the flag. The images and the check states of items are left unchanged.
	 */
	public void setSelectAll(boolean selectAll){
		this.selectAll = selectAll;
	}
	
	public List<ShoppingCarShop> getShops() {
		return shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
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
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.activity_cart_shop_list_item, null);
			holder = new CartShopHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CartShopHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		// A shop counts as checked only if all its goods are. The loop stops at the first
		// unchecked good by pushing i to the end. A shop with no goods keeps its previous flag.
		for(int i = 0; i < shops.get(position).getGoodsList().size(); i++){
			if(((ShoppingCarGood) shops.get(position).getGoodsList().get(i)).isCheck()){
				shops.get(position).setCheck(true);
			}else{
				shops.get(position).setCheck(false);
				i = shops.get(position).getGoodsList().size();
			}
		}
		
		// The same rule applies to select-all. Both images show checked only when every shop is
		// checked, and this runs on every row bind.
		for(int i = 0; i < shops.size(); i++){
			if(shops.get(i).isCheck()){
				selectAllTop.setImageResource(R.drawable.check_select);
				selectAllBottom.setImageResource(R.drawable.check_select);
			}else{
				selectAllTop.setImageResource(R.drawable.check_select_not);
				selectAllBottom.setImageResource(R.drawable.check_select_not);
				i = shops.size();
			}
		}
		if(shops.get(position).isCheck()){
			viewHelper.wrap(holder.checkBox).setImageResource(R.drawable.check_select);
		}else{
			viewHelper.wrap(holder.checkBox).setImageResource(R.drawable.check_select_not);
		}
		viewHelper.wrap(holder.shopName).setText(shops.get(position).getShopName());
		// A fresh goods adapter is made on each bind. position is passed as shopIndex so that size
		// picks can be traced back to this shop.
		CartGoodAdapter goodAdapter = new CartGoodAdapter(fragment, editable, position);
		goodAdapter.setGoods(shops.get(position).getGoodsList());
		viewHelper.wrap(holder.goodsList).setAdapter(goodAdapter);
		viewHelper.wrap(holder.checkBox).setOnClick(new CartShopCheckListener(this,position));
		return convertView;
	}
	
}
