/*
 * Holds the one text view of a size row, found once when the row is inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

class SizeViewHolder{
	TextView model;
	
	public SizeViewHolder(View convertView) {
		model = (TextView) convertView.findViewById(R.id.item_model);
	}
}
