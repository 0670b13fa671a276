/*
 * Tap handler for a friend row: opens person info with the friend code found at the stored
 * position in adapter.friends, looked up at click time.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class FriendClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    private final int position;

    FriendClickListener(FriendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        Navigator.openPersonInfo(adapter.activity, adapter.friends.get(position).getFriendCode());
    }
}
