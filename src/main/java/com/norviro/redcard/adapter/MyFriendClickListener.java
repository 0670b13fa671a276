/*
 * Opens the profile of the friend at the captured row position, reading the friend from the
 * adapter's current list at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class MyFriendClickListener implements View.OnClickListener {
	final MyFriendAdapter adapter;
	private final int position;

	MyFriendClickListener(MyFriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Navigator.openPersonInfo(adapter.activity, adapter.friends.get(position).getFriendCode());
	}
}
