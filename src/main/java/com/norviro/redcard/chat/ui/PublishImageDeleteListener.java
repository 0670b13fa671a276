/*
 * Removes the picture at its bound position from PhotoActivity's shared bitmaps and from the
 * activity's bitmaps and imagePaths, then has the activity refresh its images.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

class PublishImageDeleteListener implements View.OnClickListener {

	final PublishImageAdapter adapter;
	private final int position;
	
	PublishImageDeleteListener(PublishImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PhotoActivity.bitmaps.remove(position);
		
		// The slot must hold a non-null bitmap, since it is recycled with no check.
		adapter.activity.bitmaps.get(position).recycle();
		adapter.activity.bitmaps.remove(position);
		adapter.activity.imagePaths.remove(position);
		adapter.activity.refreshImages();
	}
}
