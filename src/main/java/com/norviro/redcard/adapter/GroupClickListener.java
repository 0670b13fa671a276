/*
 * Click handler for a group row that opens the group chat, passing the group's name and its id as
 * a string, both read from the adapter's list at the stored position when clicked.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class GroupClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;
	private final int position;

	GroupClickListener(GroupListAdapter adp, int pos) {
		this.adapter = adp;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		Navigator.openGroupChat(adapter.activity, adapter.groups.get(position).getGroupName(), adapter.groups.get(position).getGroupId() + "");
	}
}
