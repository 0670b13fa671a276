/*
 * Swaps the send and more buttons as the group chat input changes: non-empty text shows send and
 * hides more, and empty text does the reverse.
 */
package com.norviro.redcard.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.StringUtils2;

class GroupInputTextWatcher implements TextWatcher {
	final GroupChatActivity activity;

	GroupInputTextWatcher( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public void afterTextChanged( Editable s ) {
		// Only the final text is checked after each edit, since the other two callbacks do
		// nothing. The send label is set again on every non-empty change.
		if ( !StringUtils2.isEmpty( s.toString() ) ) {
			activity.titleBar.selectView( R.id.send ).setVisibility( View.VISIBLE );
			activity.titleBar.selectView( R.id.send ).setText( "发送" );

			activity.titleBar.selectView( R.id.more ).setVisibility( View.GONE );
		} else {
			activity.titleBar.selectView( R.id.send ).setVisibility( View.GONE );
			activity.titleBar.selectView( R.id.more ).setVisibility( View.VISIBLE );
		}
	}
}
