/*
 * Keeps at most one row of BlackListSingleAdapter selected when a select icon is tapped, and
 * redraws the list afterwards.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class BlackListSingleClickListener implements View.OnClickListener{
	private final int position;
	final BlackListSingleAdapter adapter;
	BlackListSingleClickListener(BlackListSingleAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Tapping the selected row clears every flag, leaving none selected. Tapping any other row
		// first clears all flags, then sets only this one, so an earlier choice is dropped.
		if (adapter.items.get(position).isSelect()) {
			for (int i = 0; i < adapter.items.size(); i++) {
				adapter.items.get(i).setSelect(false);
			}
		} else {
			for (int i = 0; i < adapter.items.size(); i++) {
				adapter.items.get(i).setSelect(false);
			}
			adapter.items.get(position).setSelect(true);
		}
		adapter.notifyDataSetChanged();
	}
}
