/*
 * Starts the search screen's search when the bound view is clicked.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final ESearchActivity activity;

	SearchClickListener(final ESearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.search();
	}
}
