/*
 * Caches the views of one recommended shop row: title, price, distance, image, rating bar, score
 * and count. They are found once per inflated row so that a recycled row can be refilled without
 * calling findViewById again.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norviro.redcard.R;

class RecommendViewHolder {

	public RecommendViewHolder(View convertView) {
		nameView = (TextView) convertView
				.findViewById(R.id.tv_shop_detail_title);
		priceView = (TextView) convertView.findViewById(R.id.tv_shop_price);
		distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
		imageView = (ImageView) convertView.findViewById(R.id.iv_shop_image);
		ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_big);
		scoreView = (TextView) convertView.findViewById(R.id.tv_score);
		countView = (TextView) convertView.findViewById(R.id.tv_spendcount);
	}

	TextView nameView;
	TextView priceView;
	TextView distanceView;
	ImageView imageView;
	RatingBar ratingBar;
	TextView scoreView;
	TextView countView;
}
