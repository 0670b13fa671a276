package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

/**
 * Opens a single chat with the tapped friend, sending the friend's name, code and image.
 */
class FriendClickListener3 implements View.OnClickListener {
	final FriendListAdapter2 adapter;
	private final int position;

	FriendClickListener3(FriendListAdapter2 adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		Navigator.openSingleChat(adapter.activity, "chat", adapter.friends.get(position)
				.getFriendName(), adapter.friends.get(position).getFriendCode(), adapter.friends.get(position).getFriendImage());
	}
}
