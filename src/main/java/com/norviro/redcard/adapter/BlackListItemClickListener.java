/*
 * Flips the select flag of one row in BlackListMultiAdapter's shared items list when its select
 * icon is tapped, so several rows can be selected at once.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class BlackListItemClickListener implements View.OnClickListener{
	private final int position;
	final BlackListMultiAdapter adapter;
	BlackListItemClickListener(BlackListMultiAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.items.get(position).isSelect()) {
			adapter.items.get(position).setSelect(false);
		} else {
			adapter.items.get(position).setSelect(true);
		}
		// Redraws the list so getView repaints the select icon from the new flag.
		adapter.notifyDataSetChanged();
	}
}
