/*
 * Completion handler for clips played right after download: releases the player, clears
 * voicePlaying so another tap can start a clip, and restores the left idle icon on the row the
 * task stored.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.media.MediaPlayer;

class InboundVoiceDownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    final InboundVoiceDownloadTask task;

    InboundVoiceDownloadCompletionListener(InboundVoiceDownloadTask task) {
        this.task = task;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
        task.adapter.voicePlaying = false;

        task.holder.contentText
                .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.chatto_voice_playing_left,
                        0, 0, 0);
    }
}
