/*
 * Opens PhotosActivity for one moments post when its picture is tapped, passing that post's whole
 * image list plus an "ID" extra of 0.
 */
package com.norviro.redcard.adapter;

import android.content.Intent;
import android.view.View;

import com.norviro.redcard.chat.ui.PhotosActivity;

import java.io.Serializable;

class CircleImageClickListener implements View.OnClickListener {
	private final int position;

	final MyFriendCircleAdapter adapter;

	CircleImageClickListener(MyFriendCircleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this.adapter.activity,
				PhotosActivity.class);
		// The cast succeeds only if the list object returned by getImages implements Serializable;
		// otherwise it throws ClassCastException.
		intent.putExtra("image", (Serializable) adapter.items.get(position)
				.getImages());
		intent.putExtra("ID", 0);
		adapter.activity.startActivity(intent);
	}
}
