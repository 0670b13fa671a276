/*
 * Click handler for the avatar of one feed row, which opens the details screen for that row's
 * author using the user code at the position captured when the row was bound.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class AuthorClickListener implements View.OnClickListener {
	final FriendCircleAdapter adapter;
	private final int position;

	AuthorClickListener(FriendCircleAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		Navigator.openFriendDetails(adapter.activity,
				adapter.friendCircles.get(position).getUserCode());
	}
}
