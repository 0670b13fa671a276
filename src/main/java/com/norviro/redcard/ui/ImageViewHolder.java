/*
 * Caches one photo grid cell's image and remove button so the grid adapter avoids repeated view
 * lookups.
 */
package com.norviro.redcard.ui;

import android.widget.Button;
import android.widget.ImageView;

public class ImageViewHolder {
	public ImageView imageView;
	public Button button;
	final ShowOrderAdapter adapter;

	public ImageViewHolder(ShowOrderAdapter adapter) {
		this.adapter  = adapter;
	
	}
}
