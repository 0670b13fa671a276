/*
 * Opens the goods of a third-level category, passing its name, its id and the constant 3 to the
 * navigator.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class VipClassifyThreeClickListener implements View.OnClickListener {

	private final int position;

	final VipClassifyThreeAdapter adapter;

	VipClassifyThreeClickListener(VipClassifyThreeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Navigator.openClassifyGood(adapter.activity,
				adapter.classes.get(position).getClassifyName(),
				adapter.classes.get(position).getClassifyThreeId(), 3);
	}
}
