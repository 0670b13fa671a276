/*
 * Commits a subcategory choice: the pending top-level category becomes classifyId and the
 * subcategory's id becomes classifyTwoId. It then shows the subcategory's name, reloads shops and
 * closes the popup.
 */
package com.norviro.redcard.eatplay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;

class ClassifyTwoItemClickListener implements AdapterView.OnItemClickListener {

	final EatPlayFragment owner;

	ClassifyTwoItemClickListener(EatPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position indexes classifyTwos, the list last handed to the subcategory adapter.
		owner.viewFinder.selectView(R.id.tv_classify).setText(owner.classifyTwos.get(position).getClassifyName());
		owner.classifyId = owner.selectedClassifyId;
		owner.classifyTwoId = "" + owner.classifyTwos.get(position).getClassifyTwoId();
		owner.loadShops();

		if (owner.classifyPopup != null)
			owner.classifyPopup.dismiss();
	}

}
