/*
 * Selects a first-level category: it records the selection, has the fragment load the second
 * level, then redraws the list to move the highlight.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class VipClassifyOneClickListener implements View.OnClickListener {

	private final int position;
	final VipClassifyOneAdapter adapter;

	VipClassifyOneClickListener(VipClassifyOneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.listener.loadClassTwo(adapter.classes.get(position));
		adapter.notifyDataSetChanged();
	}
}
