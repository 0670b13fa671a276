/*
 * Applies an area chosen in the city popup to the shop search, updates the city label to the
 * item's name and reruns the search.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.AreaItem;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final EShopListActivity activity;

	CategoryItemClickListener(final EShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The first four rows map straight to scope codes, and areaCode keeps its old value:
		// position 2 gives scope "2". Any later row is a concrete area, so scope becomes "0" and
		// that item's code is used.
		if (position < 4) {
			activity.scope = "" + position;
		} else {
			activity.scope = "0";
			activity.areaCode = ((AreaItem) activity.areaList.get(position)).getCode();
		}
		activity.viewFinder.selectView(R.id.txtCity).setText(((AreaItem) activity.areaList.get(position)).getName());
		activity.cityPopup.dismiss();
		activity.searchShops();
	}
}
