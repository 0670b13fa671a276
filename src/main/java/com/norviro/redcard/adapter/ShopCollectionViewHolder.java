/*
 * Caches the name, rebate, distance, collection count, address and image views of one collection
 * row. They are looked up once when ShopCollectionAdapter inflates activity_collection_item, then
 * kept as the row's tag so recycled rows skip the lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class ShopCollectionViewHolder {
	TextView shopNameView;
	TextView rebateView;
	TextView distanceView;
	TextView collectionNumView;
	TextView addressView;
	ImageView imageView;

	public ShopCollectionViewHolder(View view) {
		shopNameView = (TextView) view.findViewById(R.id.collection_item_shop_name);
		rebateView = (TextView) view.findViewById(R.id.collection_item_rebates);
		distanceView = (TextView) view.findViewById(R.id.collection_item_distance);
		collectionNumView = (TextView) view.findViewById(R.id.collection_item_collection_num);
		addressView = (TextView) view.findViewById(R.id.collection_item_shop_address);
		imageView = (ImageView) view.findViewById(R.id.collection_item_shop_image);
	}
}
