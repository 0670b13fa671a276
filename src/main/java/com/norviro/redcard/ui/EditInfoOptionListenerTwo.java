/*
 * Fills the emotion field with the text of the tapped dialog row and then dismisses that dialog,
 * in the same way as the constellation option listener.
 */
package com.norviro.redcard.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * @defineName com.norviro.redcard.ui.EditInfoOptionListenerTwo
 *
 */
class EditInfoOptionListenerTwo implements AdapterView.OnItemClickListener {
	final EditInfoActivity activity;
	private final AlertDialog dialog;

	EditInfoOptionListenerTwo(EditInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row layout must contain a TextView with id name, or this lookup returns null.
		TextView tv = (TextView) view.findViewById(R.id.name);
		activity.viewHelper.selectView(R.id.emotion_view).setText(tv.getText().toString());
		dialog.dismiss();
	}
}
