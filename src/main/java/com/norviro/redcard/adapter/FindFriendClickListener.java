/*
 * Row click handler for the friends list. It opens a single chat, passing the literal mode "chat"
 * and the friend's name, code and image, all read from the adapter's current list at the stored
 * position.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class FindFriendClickListener implements OnClickListener {
	final FriendAdapter adapter;
	private final int position;

	FindFriendClickListener(FriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Navigator.openSingleChat(adapter.activity, "chat", adapter.friends
				.get(position).getFriendName(), adapter.friends.get(position)
				.getFriendCode(), adapter.friends.get(position).getFriendImage());
	}
}
