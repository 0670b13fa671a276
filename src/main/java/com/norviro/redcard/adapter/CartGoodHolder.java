/*
 * Caches the child views of one cart good row. They are looked up once when the row is inflated,
 * so later binds skip findViewById.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class CartGoodHolder {

	ImageView checkBox;
	ImageView image;
	TextView name;
	TextView model, size;
	TextView price;
	TextView originalPrice;
	TextView coupon;
	
	EditText  numberInput;
	ImageView decreaseButton;
	ImageView increaseButton;
    
	LinearLayout sizeLayout;

	public CartGoodHolder(View v, boolean editable) {
		checkBox = (ImageView) v.findViewById(R.id.check_box);
		image = (ImageView) v.findViewById(R.id.good_image);
		name = (TextView) v.findViewById(R.id.name);

		model = (TextView) v.findViewById(R.id.model);
		size = (TextView) v.findViewById(R.id.size);

		price = (TextView) v.findViewById(R.id.price);
		// originalPrice is found by the sale_price id.
		originalPrice = (TextView) v.findViewById(R.id.sale_price);
		coupon = (TextView) v.findViewById(R.id.coupon);
		
		decreaseButton = (ImageView)  v.findViewById(R.id.decrease);
		increaseButton = (ImageView)  v.findViewById(R.id.increase);
		numberInput    = (EditText)v.findViewById(R.id.number);
		
		// size_layout is looked up only for the editable layout. In read-only rows sizeLayout
		// stays null and must not be used.
		if(editable){
			sizeLayout = (LinearLayout)v.findViewById(R.id.size_layout);
		}
	}
}
