/*
 * Opens the person info screen for the friend code of the tapped row in RankListAdapter, using the
 * adapter's activity.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class RankItemClickListener implements View.OnClickListener{
	private final int position;
	final RankListAdapter adapter;

	RankItemClickListener(RankListAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openPersonInfo(adapter.activity,adapter.rankList.get(position).getFriendCode());
	}

}
