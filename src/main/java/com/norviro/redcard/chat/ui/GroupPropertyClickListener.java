/*
 * Applies a group property picked from a list dialog. It shows the property's name in the property
 * field, stores its id on the activity and closes the dialog.
 */
package com.norviro.redcard.chat.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;

class GroupPropertyClickListener implements AdapterView.OnItemClickListener {
	private final AlertDialog dialog;
	final CreateGroupActivity activity;

	GroupPropertyClickListener( CreateGroupActivity activity, AlertDialog dialog ) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick( AdapterView< ? > adapterView, View view, int i, long l ) {
		// Position i indexes groupProperties directly, so the dialog must list the properties in
		// that list's order.
		activity.viewFinder.selectView( R.id.group_property ).setText( activity.groupProperties.get( i ).getGroupProperty() );
		activity.groupPropertyId = activity.groupProperties.get( i ).getGroupPropertyId();
		dialog.dismiss();
	}
}
