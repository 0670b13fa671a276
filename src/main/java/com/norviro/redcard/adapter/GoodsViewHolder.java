/*
 * Caches the five views of one goods row; the image is a RoundImageView whose corner radius is set
 * here.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class GoodsViewHolder {
	TextView nameView;
	RoundImageView imageView;
	TextView originalPriceView;
	TextView priceView;
	TextView distanceView;

	public GoodsViewHolder(View root) {
		this.nameView = (TextView) root.findViewById(R.id.tv_goods_list_name);
		this.imageView = (RoundImageView) root.findViewById(R.id.iv_content_icon);
		this.originalPriceView = (TextView) root.findViewById(R.id.type1);
		this.priceView = (TextView) root.findViewById(R.id.tv_goods_list_realprice);
		this.distanceView = (TextView) root.findViewById(R.id.tv_cshoplist_distance);
		
		// Runs once per inflated row, since recycled rows reuse this holder from the tag.
		imageView.setCornerRadius(10.0f);
	}
}
