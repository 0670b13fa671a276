/*
 * Caches the single image view of a grid cell so recycled cells skip findViewById.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norviro.redcard.R;

class CircleImageViewHolder {

	public CircleImageViewHolder(View convertView) {
		imageView = (ImageView) convertView.findViewById(R.id.image_item);
	}

	ImageView imageView;
}
