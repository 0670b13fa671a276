/*
 * Starts VSearchActivity.search on a click, the same search the keyboard's search action triggers.
 */
package com.norviro.redcard.vipstore.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final VSearchActivity activity;

	SearchClickListener(VSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}
}
