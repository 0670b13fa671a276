/*
 * Holds the eight views of one collection row, found once when the row is inflated and reused on
 * every later bind.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class CollectionViewHolder {
	TextView shopNameView;
	TextView rebateView;
	TextView distanceView;
	TextView goodsNameView;
	ImageView goodsImageView;
	TextView originalPriceView;
	TextView priceView;
	TextView collectNumView;

	public CollectionViewHolder(View root) {
		this.shopNameView = (TextView) root.findViewById(R.id.tv_cshoplist_shopname);
		this.rebateView = (TextView) root.findViewById(R.id.tv_cshoplist_rebate);
		this.distanceView = (TextView) root.findViewById(R.id.tv_cshoplist_distance);
		this.goodsNameView = (TextView) root.findViewById(R.id.tv_cshoplist_name);
		this.goodsImageView = (ImageView) root.findViewById(R.id.iv_cshoplist_icon);
		// The adapter also fetches type1 by id to strike its text through; type2 shows the current
		// price.
		this.originalPriceView = (TextView) root.findViewById(R.id.type1);
		this.priceView = (TextView) root.findViewById(R.id.type2);
		this.collectNumView = (TextView) root.findViewById(R.id.tv_shcollect_num);
	}
}
