/*
 * Deletes the photo at a fixed grid position from the static PhotoActivity list and from the
 * activity's bitmap and path lists, recycling its bitmap, then refreshes the grid.
 */
package com.norviro.redcard.ui;

import android.view.View;

import com.norviro.redcard.chat.ui.PhotoActivity;

class PhotoRemoveListener implements View.OnClickListener {
	final ShowOrderAdapter adapter;
	private final int position;
	

	PhotoRemoveListener(ShowOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PhotoActivity.bitmaps.remove(position);
		adapter.activity.bitmaps.get(position).recycle();
		adapter.activity.bitmaps.remove(position);
		adapter.activity.imagePaths.remove(position);
		adapter.activity.refreshImageGrid();
	}
	
	
}
