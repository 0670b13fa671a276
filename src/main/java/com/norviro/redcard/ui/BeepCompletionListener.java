package com.norviro.redcard.ui;

import android.media.MediaPlayer;

/**
 * 扫描提示音播放完成
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	/**
	 * Rewinds the beep when it ends, so the next scan plays it again from the start.
	 */
	final MipcaActivityCapture activity;

	BeepCompletionListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// The player stays prepared and goes back to the start; it is not released.
		mediaPlayer.seekTo(0);
	}
}
