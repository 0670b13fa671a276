/*
 * Holds the views of one SecKill row, found once when the row is inflated, so SecKillAdapter can
 * refill recycled rows. The second original-price view is not held here; the adapter finds that
 * one through the wrapper instead.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class SecKillViewHolder{
	TextView name;
	ImageView image;
	TextView originalPrice;
	TextView price;
	TextView coupon;
	TextView totalNum;
	TextView status;
	
	public SecKillViewHolder(View convertView) {
		name = (TextView) convertView.findViewById(R.id.item_name2);
		image = (ImageView) convertView.findViewById(R.id.item_image2);
		originalPrice = (TextView) convertView.findViewById(R.id.item_original_price);
		price = (TextView) convertView.findViewById(R.id.item_price);
		coupon = (TextView) convertView.findViewById(R.id.item_coupon2);
		totalNum = (TextView) convertView.findViewById(R.id.item_total_num);
		status = (TextView) convertView.findViewById(R.id.item_status);
	}
}
