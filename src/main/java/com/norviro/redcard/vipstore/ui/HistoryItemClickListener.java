package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the results screen for the tapped history keyword.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final VSearchActivity activity;

	HistoryItemClickListener(VSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the history adapter, so positions match that list.
		Intent intent = new Intent(activity, VSearchResultActivity.class);
		// The extra key "keyword" must match the key the results screen reads.
		intent.putExtra("keyword", activity.historyAdapter.getItem(position));
		activity.startActivity(intent);
	}
}
