/*
 * Each instance is tied to one AlertDialog, which it closes after every pick; the tapped row view
 * must contain a TextView with id name.
 */
package com.norviro.redcard.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * @defineName com.norviro.redcard.ui.EditInfoOptionListener
 *
 */
class EditInfoOptionListener implements AdapterView.OnItemClickListener {
	/**
	 * Copies the chosen option's text into the constellation field, then closes the dialog.
	 */
	final EditInfoActivity activity;
	private final AlertDialog dialog;

	EditInfoOptionListener(EditInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's displayed text becomes the value, so the field shows exactly what the list
		// showed.
		TextView tv = (TextView) view.findViewById(R.id.name);
		activity.viewHelper.selectView(R.id.constellation_view).setText(tv.getText().toString());
		dialog.dismiss();
	}
}
