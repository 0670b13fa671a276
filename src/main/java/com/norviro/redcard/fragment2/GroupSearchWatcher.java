/*
 * Reacts to every edit of GroupsPage's search input. Empty text hides the clear button and shows
 * the watermark, and any other text does the reverse. It then posts the page's filterTask to the
 * page's Handler, so filtering is queued rather than run inside the text callback.
 */
package com.norviro.redcard.fragment2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norviro.redcard.R;

class GroupSearchWatcher implements TextWatcher {
	
	final GroupsPage owner;

	GroupSearchWatcher(GroupsPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable e) {
		if (e.length() == 0)
		{
			owner.clearButton.setVisibility(View.GONE);
			owner.viewWrapper.selectView(R.id.searchWatermark).setVisibility(View.VISIBLE);
		}
		else
		{
			owner.clearButton.setVisibility(View.VISIBLE);
			owner.viewWrapper.selectView(R.id.searchWatermark).setVisibility(View.GONE);
		}
		owner.handler.post(owner.filterTask);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
