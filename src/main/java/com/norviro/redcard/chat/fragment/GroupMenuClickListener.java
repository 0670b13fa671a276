/*
 * Click listener that forwards the clicked view to ContactsFragment.showGroupMenu, which anchors
 * the group popup to that view.
 */
package com.norviro.redcard.chat.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class GroupMenuClickListener implements OnClickListener{
	final ContactsFragment fragment;
	GroupMenuClickListener(ContactsFragment fm){
		this.fragment = fm;
	}
	@Override
	public void onClick(View v) {
		fragment.showGroupMenu(v);
	}

}
