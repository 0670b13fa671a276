/*
 * Applies a gender choice from a dialog list: it copies the row's name text into the gender field,
 * sets the activity's sex code and closes the dialog.
 */
package com.norviro.redcard.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * @defineName com.norviro.redcard.ui.EditInfoGenderListener
 *
 */
class EditInfoGenderListener implements AdapterView.OnItemClickListener {
	final EditInfoActivity activity;
	private final AlertDialog dialog;

	EditInfoGenderListener(EditInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tv = (TextView) view.findViewById(R.id.name);
		activity.viewHelper.selectView(R.id.gender_click_view).setText(tv.getText().toString());
		// Only the exact text 男 maps to 0; any other row text, including empty, maps to 1.
		if (tv.getText().toString().equals("男")) {
			activity.sex = 0;
		} else {
			activity.sex = 1;
		}
		dialog.dismiss();
	}
}
