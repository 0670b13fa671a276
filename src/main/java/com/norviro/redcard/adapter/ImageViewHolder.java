/*
 * Holds the single image view of an emoji grid cell; ImageGridAdapter assigns it.
 */
package com.norviro.redcard.adapter;

import android.widget.ImageView;

public class ImageViewHolder {
	ImageView imageView;
	
	public ImageViewHolder() {
		
	}
}
