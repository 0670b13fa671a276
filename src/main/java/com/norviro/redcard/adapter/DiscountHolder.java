/*
 * Caches the name, image and favourite icon views of one list_discount_item row, so
 * VipDiscountAdapter looks them up only when it inflates a row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class DiscountHolder {
	// UI控件
	TextView nameView;
	ImageView imageView;
	ImageView collectView;

	public DiscountHolder(View view) {
		super();
		this.nameView = (TextView) view.findViewById(R.id.discountName);
		this.imageView = (ImageView) view.findViewById(R.id.iv_discount);
		this.collectView = (ImageView) view.findViewById(R.id.ivGoodsFavor);
	}
}
