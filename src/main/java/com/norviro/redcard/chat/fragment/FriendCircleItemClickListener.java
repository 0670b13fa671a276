/*
 * Item click listener for the photo wall. Whichever item is tapped, it uses the fragment's
 * activity and calls Navigator to open the friend circle with the mode string "check".
 */
package com.norviro.redcard.chat.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.norviro.redcard.utils.Navigator;

class FriendCircleItemClickListener implements OnItemClickListener {
	final FriendCircleFragment fragment;

	FriendCircleItemClickListener(FriendCircleFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Navigator.openFriendCircle(fragment.getActivity(), "check");
	}

}
