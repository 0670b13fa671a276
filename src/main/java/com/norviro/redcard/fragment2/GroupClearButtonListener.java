/*
 * On click, empties GroupsPage's search input, which fires GroupSearchWatcher and so refilters the
 * groups.
 */
package com.norviro.redcard.fragment2;

import android.view.View;

class GroupClearButtonListener implements View.OnClickListener
{
	final GroupsPage owner;

	GroupClearButtonListener(GroupsPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.searchInput.setText("");
	}
}
