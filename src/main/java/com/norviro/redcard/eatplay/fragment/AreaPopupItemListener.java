/*
 * Applies a pick from the area popup: it sets the owner's scope and, for a district, its areaCode,
 * shows the chosen name, closes the popup and reloads shops.
 */
package com.norviro.redcard.eatplay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;

class AreaPopupItemListener implements AdapterView.OnItemClickListener {

	final EatPlayFragment owner;

	AreaPopupItemListener(EatPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the first four entries are the whole city and the distance ranges
		if (position < 4) {
			// Positions 0 to 3 become scope "0" to "3"; picking position 2, for example, sends
			// scope "2".
			owner.scope =position+"";
		} else {
			owner.scope = "0";
			owner.areaCode = owner.areaList.get(position).getCode();
		}

		owner.viewFinder.selectView(R.id.tv_area).setText(owner.areaList.get(position).getName());
		owner.areaPopup.dismiss();
		owner.loadShops();
	}

}
