/*
 * Opens PhotosActivity for a tapped grid image. It hands over the adapter's whole image list under
 * "image" and the tapped index under "ID", so the viewer can start at that picture.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.chat.ui.PhotosActivity;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {
	final CircleImageAdapter adapter;
	private final int position;

	ImageClickListener(CircleImageAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PhotosActivity.class);
		intent.putExtra("image",  (Serializable) adapter.images);
		intent.putExtra("ID", position);
		adapter.activity.startActivity(intent);
	}
}
