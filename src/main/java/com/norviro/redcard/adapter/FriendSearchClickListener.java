/*
 * Opens a single chat with the tapped friend. It passes the "chat" string along with that friend's
 * name, code and image, read from the adapter's list at the captured position.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class FriendSearchClickListener implements View.OnClickListener {
	final FriendSearchAdapter adapter;
	private final int position;

	FriendSearchClickListener(FriendSearchAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		Navigator.openSingleChat(adapter.activity, "chat", adapter.friends.get(position)
				.getFriendName(), adapter.friends.get(position).getFriendCode(), adapter.friends.get(position).getFriendImage());
	}
}
