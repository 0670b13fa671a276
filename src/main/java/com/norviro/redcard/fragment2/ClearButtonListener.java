/*
 * On click, empties the search input of the FriendSearchPage it was built with.
 */
package com.norviro.redcard.fragment2;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
	final FriendSearchPage owner;
	ClearButtonListener(FriendSearchPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.searchInput.setText("");
	}
}
