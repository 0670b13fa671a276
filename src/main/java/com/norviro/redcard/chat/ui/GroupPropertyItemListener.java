/*
 * Handles a pick in the group-property dialog list by showing the chosen entry's text in the
 * property field, storing its id on the activity and closing the dialog.
 */
package com.norviro.redcard.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GroupProperty;

class GroupPropertyItemListener implements AdapterView.OnItemClickListener {

	final GroupInfosActivity activity;
	private final AlertDialog dialog;
		
	GroupPropertyItemListener(GroupInfosActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.groupProperties directly, so the dialog's rows must be in the
		// same order as that list.
		activity.viewHelper.selectView(R.id.txt_groupproperty).setText(((GroupProperty) activity.groupProperties.get(position)).getGroupProperty());
		activity.groupProperty = ((GroupProperty) activity.groupProperties.get(position)).getGroupPropertyId();
		dialog.dismiss();
	}
}
