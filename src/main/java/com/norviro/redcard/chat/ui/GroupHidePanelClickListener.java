/*
 * Closes the emoji panel by clearing the activity's emojiOpen flag and hiding the panel view found
 * through the title bar helper.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.R;

class GroupHidePanelClickListener implements View.OnClickListener {

	final GroupChatActivity activity;

	GroupHidePanelClickListener( GroupChatActivity groupChatActivity ) {
		activity = groupChatActivity;
	}

	@Override
	public void onClick( View v ) {
		activity.emojiOpen = false;
		activity.titleBar.selectView( R.id.emoji_panel ).setVisibility( View.GONE );//隐藏表情
	}
}
