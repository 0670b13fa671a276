/*
 * Click listener that forwards the clicked view to ContactsFragment.showAddMenu, which anchors the
 * popup to that view.
 */
package com.norviro.redcard.chat.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class AddMenuClickListener implements OnClickListener{
	final ContactsFragment fragment;
	AddMenuClickListener(ContactsFragment fm){
		this.fragment = fm;
	}
	@Override
	public void onClick(View v) {
		fragment.showAddMenu(v);
	}

}
