/*
 * Adapts the navigation SDK's speech callbacks by forwarding state queries and text playback to
 * the static BNTTSPlayer, while ignoring phone call events.
 */
package com.norviro.redcard.ui;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

/**
 * @defineName com.norviro.redcard.ui.BaiduTtsListener
 *
 */
class BaiduTtsListener implements IBNTTSPlayerListener {
	final BaiduMapActivity activity;

	BaiduTtsListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getTTSState() {
		return BNTTSPlayer.getTTSState();
	}

	@Override
	public void phoneCalling() {

	}

	@Override
	public void phoneHangUp() {

	}

	@Override
	public int playTTSText(String text, int isExitByEvent) {
		// Returns the player's own result code unchanged.
		return BNTTSPlayer.playTTSText(text, isExitByEvent);
	}
}
