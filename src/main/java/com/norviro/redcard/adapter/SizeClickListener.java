/*
 * Returns the tapped VDetailsSize to the calling screen as the "size" extra with RESULT_OK, then
 * closes the adapter's activity.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SizeClickListener implements View.OnClickListener{
	private final int position;
	final GoodsSizeAdapter adapter;

	SizeClickListener(GoodsSizeAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Puts the entry object itself in the extra, so VDetailsSize must be a type
		// Intent.putExtra accepts.
		intent.putExtra("size", adapter.items.get(position));
		adapter.activity.setResult(Activity.RESULT_OK, intent);
		adapter.activity.finish();
	}

}
