/*
 * Rebuilds GroupsPage.shownGroups from allGroups, keeping the groups whose names contain the typed
 * text, so empty text keeps them all. It then refreshes the adapter.
 */
package com.norviro.redcard.fragment2;

class FilterGroupsTask implements Runnable {
	final GroupsPage owner;
	
	FilterGroupsTask(GroupsPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		String key = owner.searchInput.getText().toString();
		owner.shownGroups.clear();
		int n = owner.allGroups.size();
		for (int i = 0; i < n; i++)
		{
			if (owner.allGroups.get(i).getGroupName().contains(key))
				owner.shownGroups.add(owner.allGroups.get(i));
		}
		owner.adapter.notifyDataSetChanged();
	}
}
