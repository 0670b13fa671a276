/*
 * Holds the image and delete button of one photo grid cell so a recycled cell skips findViewById.
 */
package com.norviro.redcard.chat.ui;

import android.widget.Button;
import android.widget.ImageView;

public class PhotoViewHolder {

	final PhotoGridAdapter adapter;
	
	public PhotoViewHolder(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	public ImageView imageView;
	public Button deleteButton;
	
}
