/*
 * Keeps the image and delete button of one publish grid cell for reuse when the cell is recycled.
 */
package com.norviro.redcard.chat.ui;

import android.widget.Button;
import android.widget.ImageView;

public class PublishViewHolder {

	final PublishImageAdapter adapter;
	
	public PublishViewHolder(PublishImageAdapter adapter){
		this.adapter = adapter;
	}
	
	public ImageView imageView;
	public Button deleteButton;
	
}
