/*
 * Shows the unread count carried in msg.what on the chat screen. The unread layout is hidden for
 * zero or less and shown otherwise, and the badge text is capped at 99.
 */
package com.norviro.redcard.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class UnreadBadgeHandler extends Handler {
	final ChatActivity activity;

	UnreadBadgeHandler( ChatActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		int unreadMsgNumber = msg.what;
		if ( activity.contentView == null ) {
			// The layout is looked up once and cached on the activity.
			activity.contentView = activity.findViewById( R.id.unreadLayout );
		}

		if ( unreadMsgNumber <= 0 ) {
			activity.contentView.setVisibility( android.view.View.GONE );
		} else {
			activity.contentView.setVisibility( android.view.View.VISIBLE );
		}

		// A count of 150 shows "99". A negative count is written as it is, but its layout is
		// hidden.
		if ( unreadMsgNumber <= 99 ) {
			activity.viewFinder.selectView( R.id.badge ).setText( "" + unreadMsgNumber );
		} else {
			activity.viewFinder.selectView( R.id.badge ).setText( "99" );
		}
	}
}
