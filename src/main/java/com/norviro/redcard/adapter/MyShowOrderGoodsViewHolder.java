/*
 * Finds the views of one goods row for either layout variant. Type 0 gets a plain image and the
 * coupon and quantity texts; other types get a round image under the same image id. The name and
 * both price views are looked up for every type.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class MyShowOrderGoodsViewHolder {
	TextView nameText;
	ImageView iconImage;
	TextView usecouponText;
	TextView saleVolumeText;
	TextView originalPriceText;
	TextView priceText;
	RoundImageView roundIcon;

	public MyShowOrderGoodsViewHolder(View view, int type) {
		nameText = (TextView) view.findViewById(R.id.item_order_name);
		if(type == 0){
			iconImage = (ImageView) view.findViewById(R.id.item_order_image);
			usecouponText = (TextView) view.findViewById(R.id.item_order_my_usecoupon);
			saleVolumeText = (TextView) view.findViewById(R.id.item_order_quantity);
		}else{
			roundIcon = (RoundImageView) view.findViewById(R.id.item_order_image);
		}
		originalPriceText = (TextView) view
				.findViewById(R.id.tv_item_order_goods_original_price);
		priceText = (TextView) view.findViewById(R.id.item_order_price);
	}

}
