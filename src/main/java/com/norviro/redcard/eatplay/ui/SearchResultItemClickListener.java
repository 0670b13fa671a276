/*
 * Opens a results screen for the history entry tapped, passing it as extra "keyword". A searchType
 * of 2 opens shop results, and any other value opens goods results.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final ESearchActivity activity;

	SearchResultItemClickListener(final ESearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (activity.searchType == 2) {
			final Intent i = new Intent(activity, EShopResultActivity.class);
			final String keyword = activity.historyAdapter.getItem(position);
			i.putExtra("keyword", keyword);
			activity.startActivity(i);
		} else {
			final Intent i = new Intent(activity, EGoodsResultActivity.class);
			final String keyword = activity.historyAdapter.getItem(position);
			i.putExtra("keyword", keyword);
			activity.startActivity(i);
		}
	}
}
