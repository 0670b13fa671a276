/*
 * Implements the navigation SDK's speech callbacks by forwarding state queries and text playback
 * to BNTTSPlayer's static methods. The phone-call hooks do nothing.
 */
package com.norviro.redcard.chat.ui;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

class NavTtsListener implements IBNTTSPlayerListener {

	final BNavigatorActivity activity;

	NavTtsListener( BNavigatorActivity bNavigatorActivity ) {
		activity = bNavigatorActivity;
	}

	@Override
	public void phoneHangUp() {

	}

	@Override
	public void phoneCalling() {

	}

	@Override
	public int getTTSState() {

		return BNTTSPlayer.getTTSState();
	}

	@Override
	public int playTTSText( String speech, int priority ) {
		// The player's return code is passed back unchanged.
		return BNTTSPlayer.playTTSText( speech, priority );
	}
}
